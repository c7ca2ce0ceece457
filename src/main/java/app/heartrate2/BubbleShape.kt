/*
 * Builds a closed outline from four cubic curves scaled to the given size. Two rounded lobes meet
 * in a dip at the top centre, at 0.28 of the height, and in a tip at the bottom centre. Layout
 * direction and density are not used.
 */
package app.heartrate2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class BubbleShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val w = size.width
        val h = size.height
        val path = Path().apply {
            moveTo(w * 0.5f, h * 0.28f)
            cubicTo(w * 0.2f, h * 0.05f, 0f, h * 0.35f, 0f, h * 0.55f)
            cubicTo(0f, h * 0.78f, w * 0.22f, h * 0.95f, w * 0.5f, h)
            cubicTo(w * 0.78f, h * 0.95f, w, h * 0.78f, w, h * 0.55f)
            cubicTo(w, h * 0.35f, w * 0.8f, h * 0.05f, w * 0.5f, h * 0.28f)
            close()
        }
        return Outline.Generic(path)
    }
}
