package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The drawable [icon] in [tint], [iconSize] across, centred on a [background] disc [size] across
 * (the badge at the start of LabeledValueRow's label).
 */
@Composable
fun IconBadge(icon: Int, tint: Color, contentDescription: String?, background: Color, iconSize: Dp, size: Dp) {
    Box(
        modifier = Modifier
            .size(size)
            .background(background, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), contentDescription, Modifier.size(iconSize), tint = tint)
    }
}

/** The same badge for a vector [icon] (the heart-rate screen's history and safety badges). */
@Composable
fun IconBadge(icon: ImageVector, tint: Color, background: Color, iconSize: Dp = 20.dp, size: Dp = 40.dp) {
    Box(
        modifier = Modifier
            .size(size)
            .background(background, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, Modifier.size(iconSize), tint = tint)
    }
}
