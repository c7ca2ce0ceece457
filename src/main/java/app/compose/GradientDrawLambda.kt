/*
 * Draws one of three gradient figures on a canvas, chosen by mode, with colors passed as raw Long
 * bits and rebuilt into Compose Color through toULong. Mode 0 strokes a sweep-gradient ring, mode
 * 1 fills the whole canvas with a radial gradient, and any other mode layers a glow halo, a shaded
 * disk and a faint white highlight, in that order. Every size is derived from the DrawScope size
 * on each call, so one instance can be remembered and reused when the canvas resizes.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.hypot
import kotlin.math.min

/**
 * Callers pass Color.value.toLong(), so the Long keeps the packed color bits unchanged and toULong
 * restores them exactly.
 */
class GradientDrawLambda(
    private val colorStart: Long, private val colorMid: Long, private val colorEnd: Long,
    private val mode: Int,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        when (mode) {
            0 -> {
                // Gradient ring around the center of the canvas
                val colorStops = arrayOf(
                    0f to Color(colorStart.toULong()),
                    0.55f to Color(colorMid.toULong()),
                    1f to Color(colorEnd.toULong()),
                )
                val center = Offset(drawScope.size.width / 2f, drawScope.size.height / 2f)
                // On a 240 px square canvas the radius is about 70 and the stroke 10, so the
                // ring's outer edge sits near 75 px from center, well inside the 120 px half-size.
                val radius = drawScope.size.minDimension * 0.29166666f
                val strokeWidth = drawScope.size.minDimension * 0.041666668f

                // The arc starts at the top and sweeps a full circle, but the sweep gradient
                // itself begins at the positive x axis, so the start and end colors meet at the
                // right side of the ring rather than the top.
                drawScope.drawArc(
                    brush = Brush.sweepGradient(*colorStops, center = center),
                    startAngle = 270f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2f, radius * 2f),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                )
                return
            }
            1 -> {
                // The gradient center sits slightly below the middle, at 55 percent of the height.
                val center = Offset(
                    drawScope.size.width * 0.5f, drawScope.size.height * 0.55f,
                )

                val corners = listOf(
                    Offset.Zero,
                    Offset(
                        drawScope.size.width,
                        0f,
                    ),
                    Offset(
                        0f,
                        drawScope.size.height,
                    ),
                    Offset(
                        drawScope.size.width,
                        drawScope.size.height,
                    ),
                )

                // farthest corner, so the gradient covers the whole area
                val dist = corners.maxOf {
                    (center - it).getDistance()
                }

                // Example: on a 100 by 200 canvas the center is (50, 110); the top corners are
                // about 120.8 away and the bottom ones about 103, so the radius is 120.8 and only
                // the top corners reach colorEnd.
                drawScope.drawRect(
                    Brush.radialGradient(
                        0f to Color(colorStart.toULong()),
                        0.6f to Color(colorMid.toULong()),
                        1f to Color(colorEnd.toULong()),
                        center = center,
                        radius = dist,
                    )
                )

                return
            }
            else -> {

                val centerX = drawScope.size.width / 2f
                val centerY = drawScope.size.height / 2f
                val center = Offset(centerX, centerY)
                // Half the smaller side, so the disk always fits inside the canvas.
                val radius = drawScope.size.minDimension / 2f

                // The halo extends 50 dp beyond the disk and is drawn past the canvas bounds,
                // since nothing here clips it.
                val blurRadius = with(drawScope) { 50.dp.toPx() } + radius

                // soft glow ring around the circle
                kotlin.run {
                    val margin = min(drawScope.size.width, drawScope.size.height)
                    // This equals radius over blurRadius; at 240 px and density 1 it is 120 / 170,
                    // about 0.71, so the halo stays clear up to 120 px, rises to 30 percent start
                    // color near 160 px and fades out at 170 px.
                    val coreFraction = (margin / 2f / blurRadius).coerceIn(0f, 1f)

                    drawScope.drawCircle(
                        brush = Brush.radialGradient(
                            0f to Color.Transparent,
                            coreFraction to Color.Transparent,
                            0.94f to Color(colorStart.toULong()).copy(alpha = 0.3f),
                            1f to Color.Transparent,
                            center = center,
                            radius = blurRadius,
                        ),
                        radius = blurRadius,
                        center = center,
                    )
                }

                // colored circle
                kotlin.run {
                    // Placing the gradient center up and to the left of the disk center shades the
                    // disk as if lit from that side.
                    val gradientCenter = Offset(
                        0.4f * drawScope.size.width, drawScope.size.height * 0.3f,
                    )
                    val cornersCoords = listOf(
                        Offset(
                            x = 0f,
                            y = 0f,
                        ),
                        Offset(
                            x = drawScope.size.width,
                            y = 0f,
                        ),
                        Offset(
                            x = 0f,
                            y = drawScope.size.height,
                        ),
                        Offset(
                            x = drawScope.size.width,
                            y = drawScope.size.height,
                        ),
                    )

                    // find the distance for circle gradients
                    val circleRadius = cornersCoords.maxOf {
                        // The radius reaches the farthest canvas corner; on a 240 px square that
                        // is about 221 px from (96, 72), while the disk's farthest point is only
                        // about 174 px away, so colorEnd is never fully reached on the disk.
                        hypot(it.x - gradientCenter.x, it.y - gradientCenter.y)
                    }
                    val circleColors = listOf(Color(colorMid.toULong()), Color(colorEnd.toULong()))

                    drawScope.drawCircle(
                        brush = Brush.radialGradient(
                            circleColors, center = gradientCenter, radius = circleRadius,
                        ), radius = radius, center = center,
                    )
                }

                // Emulate background blur with overlay
                kotlin.run {
                    // A white spot at 7 percent alpha centered near the top edge, clipped to the
                    // disk shape because it is drawn with the disk's radius and center.
                    val overlayRadius = drawScope.size.width * 0.38f
                    val overlayCenter = Offset(drawScope.size.width * 0.5f, drawScope.size.height * 0.1f)

                    val blurWhite = Color.White.copy(alpha = 0.07f)
                    val gradientColors = listOf(blurWhite, Color.Transparent)

                    drawScope.drawCircle(
                        brush = Brush.radialGradient(
                            gradientColors, center = overlayCenter, radius = overlayRadius,
                        ), radius = radius, center = center,
                        style = Fill,
                    )
                }

                return
            }
        }
    }
}
