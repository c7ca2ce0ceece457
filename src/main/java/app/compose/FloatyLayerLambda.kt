/*
 * Graphics layer block that bobs content vertically: it pivots horizontally centered at height
 * fraction bias and shifts up by amplitude times sine of the current angle.
 */
package app.compose

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import kotlin.math.sin

class FloatyLayerLambda(
    private val bias: Float, private val amplitude: Float, private val angle: State<Float>,
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.transformOrigin = TransformOrigin(0.5f, bias)
        scope.translationY = -amplitude * sin(angle.value)
        scope.clip = false
    }
}
