/*
 * Draws an 8dp pill-shaped track with a gradient fill proportional to progress, plus a circular
 * thumb centred on the end of the fill. It must be invoked from a BoxWithConstraints scope,
 * because it reads maxWidth from that scope to place the thumb and aligns the thumb within it.
 * Progress is read from a State, so the composable recomposes when it changes. At zero or negative
 * progress, neither the fill nor the thumb is drawn.
 */
package app.stats.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.appColors

class ProgressBar2 (
	val backgroundColor: Color,
	val progressColor: Color,
	val progress: State<Float>,
	val gradientEndColor: Color
) {
	@Composable
	operator fun invoke(scope: BoxWithConstraintsScope) {
		with(scope) {
			val width = maxWidth
			val thumbSize = 16.dp

			// For example, a 200dp width at progress 0.5 gives 100dp, which puts the thumb's left
			// edge at 100 - 8 = 92dp.
			val progressWidth = width * progress.value

			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(8.dp)
					.clip(RoundedCornerShape(999.dp))
					.background(backgroundColor)
			) {
				if (progress.value > 0.0f) {
					Box(
						modifier = Modifier
							.fillMaxHeight()
							.fillMaxWidth(if (progress.value < 0.01f) 0.01f else progress.value)
							.clip(RoundedCornerShape(999.dp))
							.background(
								brush = Brush.horizontalGradient(
									colors = listOf(
										progressColor,
										gradientEndColor
									)
								)
							)
					)
				}
			}
			if (progress.value > 0.0f) {
				// Thumb centered on the end of the filled part
				var positionX = progressWidth - thumbSize / 2.0f
				// Near the start, the centred thumb would begin left of the track. For example,
				// 0.02 of 200dp gives 4 - 8 = -4dp, which is clamped to 0.
				if (positionX < 0.dp) {
					positionX = 0.dp
				}

				Box(
					modifier = Modifier
						.offset(x = positionX)
						.align(Alignment.CenterStart)
						.size(thumbSize)
						.shadow(
							elevation = 6.dp,
							shape = CircleShape,
							ambientColor = progressColor,
							spotColor = progressColor
						)
						.clip(CircleShape)
						.background(appColors().surface)
						.border(2.dp, progressColor, CircleShape),
					contentAlignment = Alignment.Center
				) {
					Box(
						modifier = Modifier
							.size(8.dp)
							.clip(CircleShape)
							.background(progressColor)
					)
				}
			}
		}
	}
}
