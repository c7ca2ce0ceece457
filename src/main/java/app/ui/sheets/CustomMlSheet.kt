/*
 * Keeps the typed text in local state, converts it to ASCII digits and parses it again on every
 * recomposition, and enables the confirm button from the parsed value. The amount leaves only
 * through onCustomMl, and the caller-owned visible state is the only thing the sheet changes
 * outside itself.
 */
package app.ui.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.theme.AppDimens
import app.theme.AppTheme
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * The water dashboard's custom amount sheet: asks for an amount in ml; only a positive whole
 * number can be confirmed. Confirming or cancelling clears [visible], which closes the sheet.
 */
@Composable
fun CustomMlSheet(onCustomMl: (Int) -> Unit, visible: MutableState<Boolean>) {
    // The text survives recomposition but starts empty whenever the sheet enters composition
    // afresh.
    var text by remember { mutableStateOf("") }
    // This value is derived, not stored. toIntOrNull gives null for anything that is not a valid
    // Int, including an empty string and numbers beyond Int range. Example: "250" gives 250 and ""
    // gives null.
    val ml = PersianNumberFormatter.asciiDigitsOnly(text).toIntOrNull()
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
    ) {
        Text("\u0645\u0642\u062f\u0627\u0631 \u062f\u0644\u062e\u0648\u0627\u0647", color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = text,
            onValueChange = { text = it },
            label = { Text("\u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)) {
            // The click handler repeats the enabled check, so onCustomMl never receives null, zero
            // or a negative amount. "0" parses to 0 but leaves the button disabled.
            TextButton(
                onClick = {
                    if (ml != null && ml > 0) {
                        onCustomMl(ml)
                        // visible is cleared only after onCustomMl returns, so the caller handles
                        // the amount before the sheet is hidden.
                        visible.value = false
                    }
                },
                enabled = ml != null && ml > 0,
            ) {
                Text("\u062b\u0628\u062a")
            }
            TextButton(onClick = { visible.value = false }) { Text("\u0627\u0646\u0635\u0631\u0627\u0641") }
        }
    }
}
