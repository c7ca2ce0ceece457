/*
 * Draws a bottom-aligned row of equal-width rounded bars, one per entry in weights, where each
 * weight sets a bar's height and only the bar at selectedIndex is fully opaque. Calling the
 * instance as a composable emits the row.
 */
package app.stats.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.util.ArrayList
import app.theme.Dimens

class DotRow (val weights:ArrayList<Float>, val selectedIndex:Int?, val dotColor:Color) {
	@Composable
	operator fun invoke() {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.height(dotRowHeight),
			horizontalArrangement = Arrangement.spacedBy(dotSpacing),
			verticalAlignment = Alignment.Bottom,
			content = {
				weights.forEachIndexed { index, weight ->
					val isSelected = index == selectedIndex
					// A null or out-of-range selectedIndex matches no bar, so every bar is drawn
					// at 0.3 alpha.
					val alpha = if (isSelected) 1f else 0.3f
					// The weight is clamped to 0.3..1 before scaling 32dp, so a weight of 0.5
					// gives 16dp, and 0 or a negative weight still gives 9.6dp.
					Box(modifier = Modifier
						.weight(1f)
						.height(32.dp * weight.coerceIn(0.3f, 1f))
						.clip(shape = RoundedCornerShape(Dimens.corner))
						.background(color = dotColor
							.copy(alpha = alpha)
						)
					)
				}
			}
		)
	}
}
