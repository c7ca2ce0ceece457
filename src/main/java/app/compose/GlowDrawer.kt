/*
 * Builds a draw lambda for a Canvas that paints one of two decorations centred in the draw area,
 * chosen by paddingValues. Every size is scaled from size.minDimension, so the drawing grows and
 * shrinks with the smaller side of the canvas.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal fun GlowDrawer(
    color             : Color,
    inaMatchTextColor : Color,
    paddingValues     : Int,

    ) : DrawScope.() -> Unit = {
    val cx = size.width / 2.0f
    val cy = size.height / 2.0f

    when (paddingValues) {
        // A value of 0 draws the dashed ring and its two dots, and any other value falls to the
        // radial glow. On a 300 by 300 canvas the ring radius is about 115 px, with dashes of 5 px
        // separated by gaps of 10 px.
        0 -> {
            val circleCenter = Offset(cx, cy)
            val radius = size.minDimension * 0.38333333f

            // Decorative dashed ring.
            drawCircle(
                brush  = Brush.linearGradient(
                    colors = listOf(color, inaMatchTextColor),
                ),
                radius = radius,
                center = circleCenter,
                style  = Stroke(
                    width      = 1.5f,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(
                            size.minDimension * 0.016666668f,
                            size.minDimension * 0.033333335f,
                        ),
                        phase     = 0.0f,
                    ),
                ),
            )

            // This dot sits on the ring's rightmost point, and the fainter one below sits on its
            // leftmost point, both at the centre's height.
            drawCircle(
                color  = color,
                radius = size.minDimension * 0.016666668f,
                center = Offset(circleCenter.x + radius, circleCenter.y),
            )
            // Small accent dot offset from center.
            drawCircle(
                color  = color.copy(alpha = 0.6f),
                radius = size.minDimension * 0.0125f,
                center = Offset(circleCenter.x - radius, circleCenter.y),
            )
        }
        else -> {
            val topGlowColors = listOf(
                color.copy(alpha = 0.35f),
                inaMatchTextColor.copy(alpha = 0.15f),
                Color.Transparent,
            )
            val center = Offset(cx, cy)

            // With no radius or center given, the circle fills the smaller side of the canvas. The
            // gradient radius matches it, so the colour fades to transparent right at the edge.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = topGlowColors,
                    center = center,
                    radius = size.minDimension / 2.0f,
                ),
            )
        }
    }
}
