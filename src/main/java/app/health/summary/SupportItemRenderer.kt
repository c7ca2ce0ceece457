package app.health.summary

import androidx.compose.runtime.Composable
import app.health.ui.UserFeedbackUiState
import app.ui.screens.showDescriptionField
import app.ui.screens.showLabeledRow
import app.ui.screens.showFormattedNumber
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.screens.showCategoryChips

/**
 * Renders one item of the feedback form, picked by kind. Every edit goes out through onSubmit with
 * the updated state.
 */
class SupportItemRenderer(
    private val kind: Int,
    private val state: UserFeedbackUiState,
    private val onSubmit: (UserFeedbackUiState) -> Unit
) {
    @Composable
    fun LazyItemScope.Render() {
        // Kind 0 is the rating row and 1 the category chips. Any other value renders the
        // description field.
        when (kind) {
            0 -> showLabeledRow(
                order = 1,
                title = "تجربه شما از برنامه چطور بود؟",
            ) { showFormattedNumber(state, onSubmit) }

            1 -> showLabeledRow(
                order = 2,
                title = "موضوع بازخورد",
                subtitle = "می‌توانید چند مورد را انتخاب کنید"
            ) {
                showCategoryChips(state, onSubmit)
            }

            else -> showDescriptionField(state.description, onSubmit)
        }
    }
}
