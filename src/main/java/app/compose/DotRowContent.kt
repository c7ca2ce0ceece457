/*
 * Draws a centered horizontal row of count indicator dots and highlights the one whose index
 * equals selectedIndex. invoke does nothing when the changed bits are 2 and the composer is
 * skipping; otherwise it builds the row content and runs it at once with the same composer.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** Stateless row of page-indicator circles; the selected dot is larger and [activeColor]. */
class DotRowContent(
    @JvmField val modifier: Modifier,
    @JvmField val count: Int,
    @JvmField val selectedIndex: Int,
    val activeColor: Color,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = {
                Row(
                    modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A count of zero or less draws no dots, and a selectedIndex outside 0 until
                    // count leaves every dot in the muted color.
                    for (index in 0 until count) {
                        val selected = index == selectedIndex
                        val base = Modifier
                        val padded = base.padding(horizontal = 4.dp)
                        val dotSize = 8.dp
                        // Padding is applied first, so each dot is 8dp tall with 4dp of clear
                        // space on either side; the selected dot is 28dp wide and the rest 8dp
                        // square, so count 3 with selectedIndex 1 stretches only the middle dot.
                        val dotModifier = padded.height(dotSize)
                            .then(if (selected) base.width(28.dp) else base.size(dotSize))
                            .clip(RoundedCornerShape(999.dp))
                        val color = if (selected) activeColor else AppTheme.colors.muted
                        Box(dotModifier.background(color, RectangleShape))
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
        }
    }
}
