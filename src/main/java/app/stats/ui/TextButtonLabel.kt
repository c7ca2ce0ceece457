/*
 * Shows text start-aligned in bodyLarge. It uses disabledColor when item is non-null, otherwise
 * the theme primary colour.
 */
package app.stats.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme

@Composable
internal fun TextButtonLabel(
    item: AnalyticsBar?,
    disabledColor: Color,
    text: String
) {
    Text(
        text = text,
        color = (if (item != null) disabledColor else AppTheme.colors.primary),
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.bodyLarge
    )
}
