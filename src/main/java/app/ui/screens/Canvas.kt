/*
 * Draws onDraw behind an empty Spacer, so the modifier must give it a size, or nothing is drawn.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun Canvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
  Spacer(modifier.drawBehind(onDraw))
}
