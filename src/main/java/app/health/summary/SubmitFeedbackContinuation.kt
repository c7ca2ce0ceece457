/*
 * Sends the feedback form to the repository and moves the submit button through Loading, then on
 * to Success or back to Enabled or Disabled. On success, it reloads the ticket list through the
 * view model. It then waits 900 ms with Success showing and clears the form. On failure, it keeps
 * the form and stores a user-facing message built from the result.
 */
package app.health.summary

import app.health.ui.UserFeedbackUiState
import app.ui.controls.HeartRateState as SubmitButtonState
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import com.quavevex.gam_iran.core.support.SupportRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal suspend fun submitFeedback(
    viewModel: SupportViewModel,
    repository: SupportRepository,
    state: UserFeedbackUiState,
    stateFlow: MutableStateFlow<UserFeedbackUiState>
) {
    stateFlow.update {
        it.copy(
            submitButtonState = SubmitButtonState.Loading,
            errorMessage = null
        )
    }

    // The request uses the state snapshot passed in, not the flow's current value, so edits made
    // after tapping submit are not sent; categories are sent by their name.
    when (
        val result = repository.submitFeedback(
            rating = state.rating,
            categories = state.selectedCategories.map { category -> category.name },
            description = state.description
        )
    ) {
        is ApiResult.Success -> {
            stateFlow.update {
                it.copy(
                    submitButtonState = SubmitButtonState.Success
                )
            }
            // Reloading first means the new ticket list can arrive while Success is still showing.
            viewModel.reload()
            delay(900)

            stateFlow.update {
                it.copy(
                    rating = 0,
                    selectedCategories = emptySet(),
                    description = "",
                    submitButtonState = SubmitButtonState.Disabled,
                    errorMessage = null
                )
            }
        }

        is ApiResult.Failure -> {
            // The button is re-derived from the current fields with the same rule as
            // withSubmitState, because edits made while Loading changed the fields but not the
            // button.
            stateFlow.update {
                it.copy(
                    submitButtonState = if (
                        it.rating > 0 && it.description.isNotBlank()
                    ) {
                        SubmitButtonState.Enabled
                    } else {
                        SubmitButtonState.Disabled
                    },
                    errorMessage = UserFacingErrorMessage.from(
                        result,
                        "ارسال بازخورد با خطا مواجه شد."
                    )
                )
            }
        }
    }
}
