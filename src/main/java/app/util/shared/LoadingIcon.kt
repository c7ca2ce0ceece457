/*
 * Draws a drawable resource as a full-width, centred image at the caller's height, and fades it by
 * using loopCount as the layer alpha whenever loopCount is not exactly 1.
 */
package app.util.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIcon(
    imageHeight: Dp,
    modifier: Modifier = Modifier,
    loopCount: Float = 1f
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Only the spacer gets left-to-right layout direction; the image below sits outside this
        // provider.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            Spacer(Modifier.height(24.dp))
        }
        val painter = painterResource(2131165263)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .then(
                    if (loopCount == 1f) {
                        // At exactly 1f no graphics layer is added, so the image draws unchanged.
                        Modifier
                    } else {
                        // Any other loopCount becomes the layer alpha, so 0.5f draws the image at
                        // half opacity.
                        Modifier.graphicsLayer { alpha = loopCount }
                    }
                )
        )
    }
}
