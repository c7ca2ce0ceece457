/*
 * An info icon button drawn as a rounded, surface-coloured box with an outline border. A fixed
 * outer padding is applied first, then the caller's modifier, and the tap goes to onClick.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens

@Composable
fun InfoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(AppDimens.cornerRadius)
    // The padding comes before the caller's modifier, so callers cannot remove it. The background
    // uses RectangleShape but is already cut to the 12 dp corners by the clip before it, which the
    // border then traces.
    IconButton(
        onClick = onClick,
        modifier = Modifier.padding(AppDimens.spacing).then(modifier)
            .clip(shape)
            .background(AppColors.current.surface, RectangleShape)
            .border(1.dp, AppColors.current.outline, shape)
    ) {
        Icon(Icons.Default.Info, contentDescription = null)
    }
}
