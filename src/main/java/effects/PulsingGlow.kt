/*
 * Drives alpha and scale from one infinite transition, then blurs a circle filled with the colour.
 * Both values use the same 1200 ms tween in reverse mode, so they move in step. The disc is
 * faintest at its own size and brightest at maxScale, and one full pulse in and out takes 2400 ms.
 */
package effects

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * A blurred disc of [color] that pulses forever: its alpha swings between [minAlpha] and
 * [maxAlpha] while it grows from its own [size] to [maxScale] times that and back.
 */
@Composable
fun PulsingGlow(
    color: Color,
    size: Dp,
    blurRadius: Dp,
    maxAlpha: Float,
    minAlpha: Float,
    maxScale: Float,
    modifier: Modifier = Modifier,
) {
    val transition = rememberInfiniteTransition(label = "pulsingGlow")
    val alpha by transition.animateFloat(
        initialValue = minAlpha,
        targetValue = maxAlpha,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "glowAlpha",
    )
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = maxScale,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Reverse),
        label = "glowScale",
    )
    Box(
        modifier = modifier
            .size(size)
            .graphicsLayer {
                // The animated values are read inside the graphicsLayer block, so each frame only
                // redraws the layer. The layout size stays at size while the disc draws larger.
                this.alpha = alpha
                scaleX = scale
                scaleY = scale
            }
            .blur(blurRadius)
            .background(color, CircleShape),
    )
}
