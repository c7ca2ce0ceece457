/*
 * Shows a field's content, with a caption above it only when the given title is blank.
 */
package app.ui.compose

import app.form.FormFieldDef
import app.theme.AppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * With a blank title the fallback text sits above the content.
 */
@Composable
fun TitledFieldContent(title: String, option: FormFieldDef?, index: Int, content: @Composable () -> Unit ) {
    Column {
        if (title.isBlank()) {
            // The fallback order is placeholder, then label when option is non-null, then fixed
            // text followed by index + 1, so index 0 shows 1.
            Text(option?.placeholder ?: (if (option != null) option.label else "\u0645\u0648\u0631\u062f " + (index + 1)), style = MaterialTheme.typography.bodyMedium, color = AppTheme.colors.text)
        }
        content.invoke()
    }
}
