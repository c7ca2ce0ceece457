package app.account.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Draws a stroked circle in the centre of the canvas whose outer edge spans
 * [sizeDp] and whose stroke width is [strokeDp].
 */
class CanvasCircleDraw(
    val strokeDp: Float,
    val sizeDp: Float,
    val color: Long
) : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        val stroke = Stroke(with(drawScope) { Dp(strokeDp).toPx() })
        // The stroke straddles the path, so subtracting it keeps the outer edge at sizeDp. For
        // example, size 48 and stroke 4 give radius 22, and 22 + 2 = 24, which is 48/2.
        val radius = (with(drawScope) { Dp(sizeDp).toPx() } - with(drawScope) { Dp(strokeDp).toPx() }) / 2.0f
        val center = drawScope.center
        drawScope.drawCircle(Color(color.toULong()), radius, center, style = stroke)
    }
}
