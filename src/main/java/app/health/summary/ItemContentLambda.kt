/*
 * Shows one of two composables from a UserFeedbackCopy: kind 0 gives the header info row, and
 * every other kind gives the previous-requests caption.
 */
package app.health.summary

import androidx.compose.runtime.Composable
import app.health.ui.UserFeedbackCopy
import app.ui.screens.showInfoRow
import app.ui.screens.showCaption

internal class ItemContentLambda(
    private val content: UserFeedbackCopy,
    private val kind: Int,
) {
    @Composable
    fun invoke() {
        when (kind) {
            0 -> showInfoRow(title = content.headerTitle, subtitle = content.headerSubtitle)
            else -> showCaption(text = content.previousRequestsTitle)
        }
    }
}
