package app.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.math.PI

/**
 * Lets the content float up and down by amplitude px, once per durationMillis, around a transform
 * origin at bias of its height (FloatyLayerLambda).
 */
fun Modifier.onboardingFloaty(bias: Float, amplitude: Float, durationMillis: Int): Modifier = composed {
    val angle = rememberInfiniteTransition(label = "onboardingFloaty").animateFloat(
        initialValue = 0f,
        targetValue = (2 * PI).toFloat(),
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing)),
        label = "onboardingFloatyAngle",
    )
    graphicsLayer(remember(bias, amplitude, angle) { FloatyLayerLambda(bias, amplitude, angle) })
}

/** Turns the decoration slowly, one full turn in 20 s. */
fun Modifier.onboardingDecor(): Modifier = composed {
    val rotation = rememberInfiniteTransition(label = "onboardingDecor").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(20_000, easing = LinearEasing)),
        label = "onboardingDecorRotation",
    )
    graphicsLayer { rotationZ = rotation.value }
}
