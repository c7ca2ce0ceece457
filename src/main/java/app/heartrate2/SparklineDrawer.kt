/*
 * Draws a sparkline into a DrawScope in three passes over the same screen points. The first pass
 * fills the area under the line with a vertical gradient from 40% alpha to transparent. The second
 * draws a 2 dp round-capped line, and the third a 3 dp dot on each point.
 */
package app.heartrate2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class SparklineDrawer(
    val points: ArrayList<Float>,
    val color: Color,
    val minValue: Float,
    val valueRange: Float,
) : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        val width = it.size.width
        val height = it.size.height

        // Points spread evenly from x 0 to the width, so 3 points on a width of 200 land at x 0,
        // 100 and 200. A single point sits at width / 2, which avoids dividing by zero.
        val coords = points.mapIndexed { i, value ->
            val x = if (points.size == 1) width / 2f else i / (points.size - 1f) * width
            // y is flipped so larger values sit higher: minValue maps to height, and minValue +
            // valueRange maps to 0. Values outside that range fall outside the canvas, and
            // valueRange must not be zero.
            val y = height - (value - minValue) / valueRange * height
            Offset(x, y)
        }

        // ۱. رسم سایه (Fill)
        val fillPath = Path().apply {
            // points must be non-empty, because first() throws on an empty list. The filled area
            // starts and ends on the bottom edge, below the first and last points.
            moveTo(coords.first().x, height)
            coords.forEach { lineTo(it.x, it.y) }
            lineTo(coords.last().x, height)
            close()
        }
        it.drawPath(
            fillPath,
            Brush.verticalGradient(
                listOf(
                    color.copy(alpha = 0.4f),
                    color.copy(alpha = 0.0f)
                )
            )
        )

        // ۲. رسم خط (Stroke)
        val strokePath = Path().apply {
            coords.forEachIndexed { i, offset ->
                if (i == 0) moveTo(offset.x, offset.y) else lineTo(offset.x, offset.y)
            }
        }
        it.drawPath(
            strokePath,
            color,
            style = Stroke(width = with(it) { 2.dp.toPx() }, cap = StrokeCap.Round)
        )

        // ۳. رسم نقاط (Dots)
        coords.forEach { offset ->
            it.drawCircle(
                color = color,
                radius = with(it) { 3.dp.toPx() },
                center = offset
            )
        }
    }
}
