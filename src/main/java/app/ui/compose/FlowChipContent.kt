/*
 * Draws one filter chip per option of the field, marked selected when selectedValue and the option
 * id give the same string, so 3 and "3" match. A tap passes that option to onSelect.
 */
package app.ui.compose

import app.form.FormFieldDef
import app.form.FormOptionDef
import app.ui.chips.FilterChip
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

@Composable
fun FlowRowScope.FlowChipContent(state: FormFieldDef, selectedValue: Any?, enabled: Boolean, onSelect: (FormOptionDef) -> Unit ) {
    val tmpList = state.options

    tmpList.forEach { option ->
        FilterChip(label = option.value, onClick = { onSelect.invoke(option) }, selected = selectedValue?.toString() == option.id.toString(), enabled = enabled)
    }

}
