/*
 * Wraps Box with the same defaults, passing its modifier, alignment and an empty-by-default
 * content straight through.
 */
package app.factories

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private inline fun SafeTreasureBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable androidx.compose.foundation.layout.BoxScope.() -> Unit = {},
) {
    Box(modifier = modifier, contentAlignment = contentAlignment, content = content)
}
