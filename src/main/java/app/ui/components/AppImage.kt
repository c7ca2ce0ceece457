/*
 * Draws an Image with the caller's modifier, then a rotation. The drawing turns about its centre
 * while its measured size stays unchanged.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.painter.Painter

/** An image drawn turned by [rotation] degrees. */
@Composable
fun AppImage(painter: Painter, modifier: Modifier, contentDescription: String?, rotation: Float) {
    Image(painter = painter, contentDescription = contentDescription, modifier = modifier.rotate(rotation))
}
