/*
 * Draws a placeholder box whose fill alpha pulses forever, for content that is still loading.
 */
package app.player2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import app.theme.AppColors
import app.theme.AppDimens

/**
 * The caller's modifier sets the size. By default the corners are rounded by
 * AppDimens.CornerRadius.
 */
@Composable
fun Skeleton(modifier: Modifier, shape: Shape = RoundedCornerShape(AppDimens.CornerRadius)) {
    // The transition runs for as long as this call stays in the composition.
    val transition = rememberInfiniteTransition(label = "skeleton")
    // Alpha moves from 0.25 to 0.55 in 900 ms and then back, so one full pulse takes 1800 ms.
    val alpha by transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 0.55f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "skeletonAlpha"
    )
    // The shape clips the whole box as well as the background.
    val clipped = modifier.clip(shape)
    // This is the theme's skeleton colour, and its own alpha is replaced by the animated one.
    val color = AppColors.current.skeleton
    // The box has no children. Because alpha is read here, the box recomposes on each animation
    // frame.
    Box(modifier = clipped.background(color.copy(alpha = alpha), shape))
}
