/*
 * Loads one event into the view model in two steps. A cached copy, if any, is shown first. A
 * network fetch follows, and it either replaces the content or, when nothing is shown yet,
 * switches the screen to an error.
 */
package app.eventdetail

import app.dispatch.ScreenTimingTracker
import com.quavevex.gam_iran.core.shared.ApiResult

class LoadEventCoroutine(
    private val viewModel: EventDetailViewModel,
) {
    suspend fun run() {
        val repo = viewModel.eventsRepository
        val eventId = viewModel.eventId
        val state = viewModel.uiStateFlow


        if (state.value !is ReadyState) {
            // The cached event is applied with the org-mismatch snackbar turned off, so only the
            // fetched result can show that snackbar.
            repo.peekEventById(eventId)?.let { viewModel.loadEvent(it, showOrgMismatchSnackbar = false) }
        }
        // Loading is shown only when no cached content reached ReadyState, so cached data stays
        // visible during the fetch.
        if (state.value !is ReadyState) {
            state.value = LoadingState
        }
        when (val result = repo.fetchEventById(eventId)) {
            is ApiResult.Success -> {
                viewModel.loadEvent(result.value, showOrgMismatchSnackbar = true)
            }

            is ApiResult.Failure -> {
                // When content is already shown, a failed fetch is ignored; otherwise a blank
                // message falls back to a fixed default and the screen timing is closed with an
                // error flag.
                if (state.value !is ReadyState) {
                    state.value = ErrorState(
                        message = result.message.ifBlank { "خطا در دریافت جزئیات رویداد" }
                    )
                    ScreenTimingTracker.finishScreen("EventDetail", mapOf("Error" to true))
                }
            }
        }
    }
}
