/*
 * A bottom sheet for choosing one option. The options come in, a subset filtered by the search
 * text is shown in a lazy list, and the tapped option's value goes out through onSelect. Picking
 * an option does not call onDismiss or close the sheet, so the caller decides what happens after
 * onSelect. The search text lives only in the sheet's remembered state.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.AppDimens

/** One choice of an [OptionPickerSheet]: [value] goes back to the caller, [label] is shown. */
data class PickerOption(val value: String, val label: String)

/**
 * A bottom sheet listing [options] under [title]; tapping one calls [onSelect] with its value, the
 * one equal to [selectedValue] is marked, and [searchEnabled] adds a field that filters by label.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionPickerSheet(
    title: String,
    options: List<PickerOption>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
    selectedValue: String? = null,
    searchEnabled: Boolean = false,
    containerColor: Color = AppColors.current.surface,
) {
    /**
     * The query starts empty each time the sheet enters composition. While searchEnabled is false
     * it stays empty, so every option is listed.
     */
    var query by remember { mutableStateOf("") }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = containerColor) {
        Column(modifier = Modifier.padding(horizontal = AppDimens.SheetHorizontalPadding).padding(bottom = AppDimens.sheetBottomPadding)) {
            Text(title, color = AppColors.current.textPrimary, style = MaterialTheme.typography.titleMedium)
            if (searchEnabled) {
                OutlinedTextField(value = query, onValueChange = { query = it }, modifier = Modifier.fillMaxWidth())
            }
            // A blank query, even one of only spaces, lists all options. Otherwise the trimmed
            // query must appear in the label with matching case. For example, " ab " matches "tab"
            // but not "AB".
            val shown = if (query.isBlank()) options else options.filter { it.label.contains(query.trim()) }
            LazyColumn {
                items(shown) { option ->
                    val selected = option.value == selectedValue
                    Text(
                        option.label,
                        color = if (selected) AppColors.current.primary else AppColors.current.textPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(if (selected) AppColors.current.primarySoft else Color.Transparent)
                            .clickable { onSelect(option.value) }
                            .padding(AppDimens.fieldPadding),
                    )
                }
            }
        }
    }
}
