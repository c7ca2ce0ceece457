package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A screen's root: [content] in a box that takes [modifier] (the screen's size and background).
 */
@Composable
fun ProvideLtrContent(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier) {
        content()
    }
}
