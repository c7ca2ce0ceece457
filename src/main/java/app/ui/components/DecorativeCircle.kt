package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A faint disc of [color], [size] dp across, placed at [alignment] in the enclosing Box and moved
 * by ([offsetX], [offsetY]) dp, so part of it hangs outside a clipped card.
 */
@Composable
fun BoxScope.DecorativeCircle(color: Color, size: Int, alignment: Alignment, offsetX: Int, offsetY: Int) {
    Box(
        modifier = Modifier
            .align(alignment)
            .offset(offsetX.dp, offsetY.dp)
            .size(size.dp)
            .background(color.copy(alpha = 0.1f), CircleShape),
    )
}
