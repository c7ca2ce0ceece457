package app.stats.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppDimens
import app.theme.AppTheme

/**
 * Holds two composable lambdas created once. One is a rounded snackbar in the theme's surface
 * colours that shows the message. The other is a fixed label in the primary colour for a
 * row-scoped button slot.
 */
internal object SwitchableLambda {
    val ContentInstance: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(
            shape = RoundedCornerShape(AppDimens.snackbarCornerRadius),
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface
        ) {
            // Only the message text is shown, and the visuals' action label is not rendered.
            Text(data.visuals.message)
        }
    }

    val TextButtonInstance: @Composable RowScope.() -> Unit = {
        Text("انصراف", color = AppTheme.colors.primary)
    }
}
