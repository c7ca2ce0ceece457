/*
 * Draws a dashed horizontal guide line at the height that matches value on a chart scaled to
 * maxValue. Nothing is drawn when value is null or not above zero.
 */
package app.stats.ui

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

internal class DashedBaselineDrawer(
    private val value: Float?,
    private val maxValue: Float,
    private val lineColor: Color
) : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        if (value != null) {
            if (value <= 0f) return
            val trackDepth = p1.size.height - with(p1) { 28.dp.toPx() }
            val segmentFraction = value / maxValue
            // The scale leaves 28dp free at the bottom and 28dp at the top. Example: height 200px
            // at density 1 and value/maxValue 0.5 gives 172 - 144 * 0.5 = 100px.
            val y = (trackDepth - (p1.size.height - with(p1) { 56.dp.toPx() }) * segmentFraction)

            // The line is drawn at 55% alpha, with dashes 12px long and 8px apart.
            p1.drawLine(
                color = lineColor.copy(alpha = 0.55f),
                start = Offset(0f, y),
                end = Offset(p1.size.width, y),
                strokeWidth = with(p1) { 1.5.dp.toPx() },
                pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f).toComposePathEffect()
            )
        }
    }
}
