/*
 * Lays out the back button, a weighted title and the caller's actions in one full-width row. The
 * title's weight pushes the actions to the far end.
 */
package app.ui.topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppDimens
import app.theme.appColors

/** A screen's top bar: back button, title, then the screen's actions. */
@Composable
fun AppTopBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = AppDimens.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            // The auto-mirrored arrow flips in right-to-left layouts. It has no content
            // description.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = appColors().textPrimary)
        }
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = appColors().textPrimary,
            style = MaterialTheme.typography.titleLarge
        )
        // actions runs in the Row's scope, so callers can give their items weight or alignment
        // modifiers.
        actions()
    }
}
