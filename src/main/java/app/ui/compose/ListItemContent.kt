/*
 * Holds the option list, the selected value and the tap callback, so each lazy row can be drawn
 * from its index alone. Selection compares the string forms of the value and the option id.
 */
package app.ui.compose

import app.form.FormOptionDef
import app.stats.ui.FilterChip
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ListItemContent(private val items: List<FormOptionDef>, private val selectedValue: Any?, private val onSelect: (FormOptionDef) -> Unit ) {

    @Composable
    fun LazyItemScope.Item(index: Int ) {
        // An index past the end of items makes List.get throw.
        FilterChip(label = items.get(index).value, selected = selectedValue?.toString() == items.get(index).id.toString(), onClick = { onSelect.invoke(items.get(index)) })
    }

}
