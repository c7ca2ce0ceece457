/*
 * Renders a compact, fully rounded label whose icon and text share one colour over a filled
 * background. Callers pick both colours for each status.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A small pill: [text] in [contentColor] on [containerColor], after an optional drawable [icon]. */
@Composable
fun StatusChip(text: String, containerColor: Color, contentColor: Color, icon: Int?, modifier: Modifier = Modifier) {
    // RoundedCornerShape(50) means 50 percent corners, so the ends are half circles at any width.
    // Clip comes before background, so the fill takes that shape.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(containerColor)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null icon only the text is laid out, and spacedBy adds no gap before it.
        if (icon != null) {
            // The 12dp icon is tinted with contentColor so it matches the text.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(12.dp), tint = contentColor)
        }
        Text(text, color = contentColor, style = MaterialTheme.typography.labelSmall)
    }
}
