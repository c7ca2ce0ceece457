/*
 * These two small views serve the event detail screen. The first is the error page, with its help
 * button, message and retry action. The second is a dialog where a form's date is typed as plain
 * text. Neither view holds event data: the dialog keeps only the text being typed, and both report
 * back through callbacks.
 */
package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.form.FormFieldDef
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.InfoButton
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState

/**
 * The event detail's error page (TitleBar): the help button, the message and a retry button.
 */
@Composable
fun ScreenContent(message: String, onInfo: () -> Unit, onRetry: () -> Unit) {
    // The spaced arrangement with CenterVertically groups the three children in the vertical
    // middle, with sectionSpacing between them.
    Column(
        modifier = Modifier.fillMaxSize().padding(AppDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This button opens the screen help through onInfo.
        InfoButton(onClick = onInfo)
        Text(
            message,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The label is a fixed string, and the button is given the Enabled state, so it calls
        // onRetry whenever it is pressed.
        ActionButton("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f", HeartRateState.Enabled, onRetry)
    }
}

/**
 * The date of a form's date field (LoadedContent): typed as the form shows dates, e.g. 1403/05/20,
 * and given to [onSelect] on confirm.
 */
@Composable
fun DateSelectionDialog(field: FormFieldDef, value: String?, onDismiss: () -> Unit, onSelect: (String) -> Unit) {
    // The text is keyed on field.key. Opening another field starts from that field's value, while
    // recompositions keep the typed text. A new value for the same key does not reset what was
    // typed.
    val text = remember(field.key) { mutableStateOf(value.orEmpty()) }
    // Confirm passes the text exactly as typed. The dismiss button, an outside tap and back all
    // call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSelect(text.value) }) { Text("\u062a\u0623\u06cc\u06cc\u062f") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("\u0627\u0646\u0635\u0631\u0627\u0641") }
        },
        title = { Text(field.label) },
        text = {
            OutlinedTextField(
                value = text.value,
                onValueChange = { text.value = it },
                placeholder = field.placeholder?.let { { Text(it) } },
                singleLine = true,
            )
        },
    )
}
