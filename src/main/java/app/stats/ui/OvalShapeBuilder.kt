/*
 * Builds a shape outline: a rectangle with rounded corners the size of the bar, plus an oval
 * centred horizontally at the top edge. The even-odd fill rule lets the overlap between the two
 * act as a notch.
 */
package app.stats.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.AppDimens

internal class OvalShapeBuilder(
    private val radiusDp: Float,
    private val density: Density,
) : (Path, Size, LayoutDirection) -> Unit {
    override fun invoke(p1: Path, p2: Size, p3: LayoutDirection) {
        // Both radii are converted with the Density given here, not a draw scope.
        val cornerRadius = with(density) { AppDimens.barCornerRadius.toPx() }
        val oval = with(density) { radiusDp.dp.toPx() }

        val width = (p2.width / 2)
        p1.addRoundRect(RoundRect(0f, 0f, p2.width, p2.height, CornerRadius(cornerRadius)))

        // The oval is 2r wide and 2r tall, from -r/2 to 1.5r vertically, so it dips 1.5r into the
        // bar. Example: width 40 and r 8 give the oval bounds (12, -4, 28, 12).
        val bounds = (width - oval)
        val centerY = (-oval / 2f)
        val circumferenceOfOne = (oval * 1.5f)

        p1.addOval(Rect(bounds, centerY, (width + oval), circumferenceOfOne), Path.Direction.CounterClockwise)
        // Even-odd filling cuts the oval out of the rounded rectangle
        p1.fillType = PathFillType.EvenOdd
    }
}
