package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme

/** The card look of the water and heart-rate screens: rounded, card background, thin border. */
@Composable
fun Modifier.cardSurface(): Modifier {
    val shape = RoundedCornerShape(AppDimens.cardCorner)
    return this
        .clip(shape)
        .background(AppTheme.colors.cardBackground)
        .border(1.dp, AppTheme.colors.cardBorder, shape)
}
