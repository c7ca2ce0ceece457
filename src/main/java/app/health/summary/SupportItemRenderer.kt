package app.health.summary

import androidx.compose.runtime.Composable
import app.health.ui.UserFeedbackUiState
import app.ui.screens.showDescriptionField
import app.ui.screens.showLabeledRow
import app.ui.screens.showStarRating
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.screens.showCategoryChips

/**
 * Renders one item of the feedback form, picked by kind. Every edit goes out through onSubmit with
 * the new value: the rating, the toggled category or the description text.
 */
class SupportItemRenderer(
    private val kind: Int,
    private val state: UserFeedbackUiState,
    private val onSubmit: (Any?) -> Unit
) {
    @Composable
    fun LazyItemScope.Render() {
        // Kind 0 is the rating row and 1 the category chips. Any other value renders the
        // description field.
        when (kind) {
            0 -> showLabeledRow(
                number = 1,
                title = "تجربه شما از برنامه چطور بود؟",
            ) { showStarRating(state.rating, onSubmit) }

            1 -> showLabeledRow(
                number = 2,
                title = "موضوع بازخورد",
                trailing = "می‌توانید چند مورد را انتخاب کنید"
            ) {
                showCategoryChips(state.selectedCategories, onSubmit)
            }

            else -> showDescriptionField(state.description, onSubmit)
        }
    }
}
