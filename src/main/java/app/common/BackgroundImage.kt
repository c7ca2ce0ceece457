package app.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy

@Composable
fun BackgroundImage(painter: Painter, modifier: Modifier, alignment: Alignment, alpha: Float) {
    Layout(
        modifier = modifier
            .clipToBounds()
            .paint(
                painter = painter,
                alignment = alignment,
                contentScale = ContentScale.Fit,
                alpha = alpha
            ),
        measurePolicy = MeasurePolicy { _, constraints ->
            layout(constraints.minWidth, constraints.minHeight) {}
        }
    )
}
