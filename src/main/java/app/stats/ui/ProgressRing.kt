/*
 * Draw callback that paints a circular progress ring inside the current DrawScope. It is a
 * Function1<DrawScope, Unit>, so it can be passed wherever such a draw lambda is expected. The
 * remaining track is drawn first, starting where progress ends. Two widened, blurred, translucent
 * copies of the progress arc are then drawn on the native canvas. Last comes the solid arc,
 * running clockwise from twelve o'clock. Progress is taken as a 0..1 fraction of a full turn.
 */
package app.stats.ui

import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import kotlin.math.min

class ProgressRing (
 // Ring state
	val strokeWidth: Dp,
	val progress: Float,
 // Colors
	val trackColor: Color,
	val arcColor: Color
): Function1<DrawScope, Unit> {
	override operator fun invoke(drawScope: DrawScope) = with(drawScope) {

		// This is a pixel conversion, so it must run inside the DrawScope for the density to be
		// applied.
		val strokeWidthPx = strokeWidth.toPx()

		val style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)

		// Square arc bounds, inset by the stroke width
		val diameter = (min(
			size.width,
			size.height
		) - strokeWidthPx)

		// The stroke is centred on the path, so subtracting its full width keeps the ring inside
		// the canvas. For example, a 100x80 canvas with an 8px stroke gives diameter 72 and
		// topLeft (14, 4).
		val topLeft = Offset(
			x = (size.width - diameter) / 2,
			y = (size.height - diameter) / 2
		)

		val arcSize = Size(
			width = diameter,
			height = diameter
		)

		// The track covers only the unfilled part: progress 0.25 starts at 0° (three o'clock) and
		// sweeps 270°. At progress 1 or above, no track is drawn.
		if (progress < 1f) {
			drawArc(
				color = trackColor,
				startAngle = -90f + (progress * 360f),
				sweepAngle = (1f - progress) * 360f,
				useCenter = false,
				topLeft = topLeft,
				size = arcSize,
				style = style
			)
		}

		if (progress > 0f) {
			// Each layer's width multiplier, blur radius and alpha are read below to build a
			// wider, softer, fainter stroke beneath the solid arc.
			val glowLayers = listOf(
				GlowLayer(
					1.7f,
					12f,
					0.1f
				),
				GlowLayer(
					1.25f,
					6f,
					0.16f
				)
			)

			glowLayers.forEach { glow ->
				val paint = Paint().apply {
					isAntiAlias = true
					this.style = Paint.Style.STROKE
					strokeWidth = strokeWidthPx * glow.widthMultiplier
					strokeCap = Paint.Cap.ROUND
					color = arcColor
						.copy(alpha = glow.alpha)
						.toArgb()
					// The blur comes from android.graphics.Paint, which is why the glow is drawn
					// on the native canvas using a RectF equal to topLeft and arcSize.
					maskFilter = BlurMaskFilter(glow.blurRadius, BlurMaskFilter.Blur.NORMAL)
				}

				drawIntoCanvas { canvas ->
					canvas.nativeCanvas.drawArc(
						RectF(
							topLeft.x, topLeft.y,
							topLeft.x + arcSize.width, topLeft.y + arcSize.height
						),
						-90f,
						progress * 360f,
						false,
						paint
					)
				}
			}

			// Drawn after the glow layers so the crisp arc sits on top of them, with the same
			// start and sweep as the glow.
			drawArc(
				color = arcColor,
				startAngle = -90f,
				sweepAngle = progress * 360f,
				useCenter = false,
				topLeft = topLeft,
				size = arcSize,
				style = style
			)
		}
	}
}
