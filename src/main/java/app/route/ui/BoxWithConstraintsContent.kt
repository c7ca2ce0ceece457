package app.route.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp

/**
 * Subtracting 8dp, half the 16dp thumb, centres the thumb on the end of the fill. With maxWidth
 * 200dp and widthFraction 0.5 the offset is 92dp, so the thumb's centre is at 100dp.
 */
@Composable
fun BoxWithConstraintsScope.BoxWithConstraintsContent(
    widthFraction: Float,
) {
    // Offset of the thumb, never below zero
    val maxWidth = (this.maxWidth * widthFraction - 8.dp)
        .coerceAtLeast(0.dp)

    // The progress bar is always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        RouteBadgeContent(
            fraction = widthFraction,
            maxWidth = maxWidth,
        )
    }
}
