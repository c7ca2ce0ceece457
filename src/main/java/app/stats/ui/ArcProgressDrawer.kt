/*
 * Draws a circular progress ring as a draw callback: a full grey-style track circle first, then,
 * only while progress is positive, a gradient arc over it. Both arcs start at -90 degrees, which
 * is 12 o'clock, and share one round-capped stroke whose width is converted from dp on each draw.
 */
package app.stats.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class ArcProgressDrawer(
    private val strokeWidth: Dp,
    private val trackColor: Color,
    private val gradientStartColor: Color,
    private val gradientEndColor: Color,
    private val progress: State<Number>
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        val stroke = Stroke(width = with(p1) { strokeWidth.toPx() }, cap = StrokeCap.Round)
        p1.drawArc(
            color = trackColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            style = stroke
        )
        // Progress is read from State inside the draw call, so a change causes a redraw. Example:
        // 0.25 gives a 90 degree sweep from 12 o'clock to 3 o'clock.
        if (progress.value.toFloat() > 0f) {
            // The gradient runs start, end, start colours so both ends of the sweep meet in the
            // same colour at the top.
            val sweepGradient = Brush.Companion.sweepGradient(0f to gradientStartColor, 0.5f to gradientEndColor, 1f to gradientStartColor, center = p1.center)
            p1.drawArc(brush = sweepGradient, startAngle = -90f, sweepAngle = progress.value.toFloat() * 360f, useCenter = false, style = stroke)
        }
    }
}
