/*
 * Draws one option as a FilterChip that is selected when the option's key equals selectedValue,
 * and reports that key, not the label, on click.
 */
package app.stats.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.OptionItemContent(
    option: SelectOption,
    selectedValue: String,
    onSelect: (String) -> Unit,
    titleColor: Color
) {
    FilterChip(
        label = option.label,
        selected = option.key == selectedValue,
        onClick = { onSelect(option.key) },
        textColor = titleColor
    )
}
