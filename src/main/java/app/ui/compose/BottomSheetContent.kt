/*
 * Renders the body of a bottom sheet for picking one option of a form field: a drag handle, the
 * field label, a content area chosen by the status of error, and a dismiss button at the foot. The
 * loading, error and list branches each take the leftover height with weight(1f), so the dismiss
 * button stays below them. List rows come from ListItemContent, which gets the items, the title
 * value used to mark the selected row, and onItemSelect, which receives the tapped option. The
 * search text lives in the caller's retryState, which this code both reads and writes.
 */
package app.ui.compose

import app.form.FieldStatus
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.form.SelectFieldState
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState as ButtonState
import app.stats.ui.SearchField
import app.theme.AppTheme
import app.theme.Dimens
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.BottomSheetContent(sheetState: FormFieldDef, error: SelectFieldState?, loading: Boolean, retryState: MutableState<String>, items: List<FormOptionDef>, title: Any?, onItemSelect: (FormOptionDef) -> Unit, onDismiss: () -> Unit, onRetry: () -> Unit, emptyItems: List<FormOptionDef> ) {
    // The sheet body is capped at 70 percent of the available height, and the navigation bar inset
    // and the bottom padding add up below the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.7f)
            .padding(horizontal = Dimens.horizontalPadding)
            .padding(top = Dimens.spacing)
            .navigationBarsPadding()
            .padding(bottom = Dimens.bottomPadding)
    ) {
        // Drag handle
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(40.dp, 4.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.outline)
        )
        Spacer(Modifier.height(Dimens.spacing))
        Text(sheetState.label, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(Dimens.spacing))
        // A null error state is treated like loading, so the spinner shows until a state object is
        // supplied.
        when (error?.status) {
            null, FieldStatus.Loading -> {
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppTheme.colors.primary)
                }
            }
            FieldStatus.Error -> {
                Column(modifier = Modifier.fillMaxWidth().weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The message from the state wins, and the fixed fallback text shows only when
                    // errorMessage is null.
                    Text(
                        error?.errorMessage ?: "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u06af\u0632\u06cc\u0646\u0647\u200c\u0647\u0627",
                        color = AppTheme.colors.error,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(Modifier.height(Dimens.spacing))
                    // The retry button only calls onRetry and changes no state here.
                    ActionButton("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", ButtonState.Enabled, onRetry)
                }
            }
            FieldStatus.Success, FieldStatus.Idle -> {
                // Search field is shown only when the sheet is searchable
                if (loading) {
                    // Each keystroke writes into retryState, and reading retryState.value here
                    // makes the field recompose with the new text.
                    SearchField(value = retryState.value, onValueChange = { retryState.value = it })
                    Spacer(Modifier.height(Dimens.fieldSpacing))
                }
                if (items.isEmpty()) {
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        // The message depends on emptyItems. With items = [] and emptyItems = []
                        // the first text shows, while items = [] with two options in emptyItems
                        // picks the second text.
                        Text(
                            if (emptyItems.isEmpty()) "\u06af\u0632\u06cc\u0646\u0647\u200c\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a" else "\u0646\u062a\u06cc\u062c\u0647\u200c\u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f",
                            color = AppTheme.colors.text,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f), verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
                        // One ListItemContent is built per content pass and shared by every row.
                        // Each row reads items by its index, so the count passed to items() must
                        // be the size of this same list.
                        val itemContent = ListItemContent(items, title, onItemSelect)
                        items(items.size) { index ->
                            with(itemContent) { Item(index) }
                        }
                    }
                }
            }
        }
        // Drawn after the status branch in every case, so the sheet can always be closed.
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("بستن")
        }
    }
}
