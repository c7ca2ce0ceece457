package app.player2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.form.SelectFieldState
import app.theme.AppColors
import app.ui.compose.BottomSheetContent
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer

// The options sheet of a form's select field (the event
// detail's LoadedContent).

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchableSelectionDialog(
    field: FormFieldDef,
    options: List<FormOptionDef>,
    state: SelectFieldState?,
    onDismiss: () -> Unit,
    onSelect: (FormOptionDef?) -> Unit,
    onRetry: () -> Unit,
    value: Any?,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The query is keyed on field.key, so opening the sheet for a different field starts with
    // an empty search, while recompositions keep the typed text.
    val query = remember(field.key) { mutableStateOf("") }
    // An explicit ui.searchable setting wins. When it is null, search is enabled only above
    // eight options: nine options are searchable, eight are not.
    val searchable = field.ui.searchable ?: (options.size > 8)

    // The list is filtered only when search is enabled and the query is not blank. Both sides
    // are normalized the same way, then matched as a case-insensitive substring of
    // option.value.
    val filtered = if (searchable && query.value.isNotBlank()) {
        val normalizedQuery = PersianTextNormalizer.normalize(query.value)
        options.filter { option ->
            PersianTextNormalizer.normalize(option.value).contains(normalizedQuery, ignoreCase = true)
        }
    } else options

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppColors.current.sheetBackground,
    ) {
        // Both the filtered list and the full options list are passed on, so the content can
        // tell an empty search result from an empty option set.
        BottomSheetContent(field, state, searchable, query, filtered, value, onSelect, onDismiss, onRetry, options)
    }
}
