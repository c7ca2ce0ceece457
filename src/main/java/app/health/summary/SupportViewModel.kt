/*
 * Holds the support screen's state in one MutableStateFlow: the feedback form, the submit button
 * state and a paged list of previous tickets. Form edits update their field and re-derive the
 * button. submit hands a snapshot to submitFeedback, which writes its progress back into the same
 * flow. Tickets load ten per page through loadTickets, reached by reload and loadFirstPage or by
 * loadMore and loadNextPage. A single isLoading flag lets only one ticket load run at a time.
 */
package app.health.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.health.ui.UserFeedbackUiState
import app.requests.RequestCategory
import app.ui.controls.HeartRateState
import com.quavevex.gam_iran.core.support.UserSupportTicket
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SupportViewModel() : ViewModel() {
    val uiState = MutableStateFlow(
        UserFeedbackUiState(
            rating = 0,
            selectedCategories = emptySet(),
            description = "",
            submitButtonState = HeartRateState.Disabled,
            errorMessage = null,
            previousTickets = emptyList(),
            ticketsLoading = true,
            ticketsLoadingMore = false,
            ticketsError = null,
            hasNextTicketPage = false,
            selectedTicket = null,
        )
    )
    val uiStateFlow: StateFlow<UserFeedbackUiState> = uiState.asStateFlow()
    /**
     * This flag is set for the whole of a loadTickets call; a call that starts while another is
     * running returns at once without loading.
     */
    private var isLoading = false
    private val repository = AppContainer.supportRepository

    /**
     * Holds the last page that loaded; loadNextPage asks for the page after it.
     */
    internal var currentPage = 1

    /**
     * ticketsLoading starts as true because this first load is launched at construction.
     */
    init {
        reload()
    }

    fun reload() {
        currentPage = 1
        viewModelScope.launch {
            loadFirstPage()
        }
    }

    fun onRatingChange(rating: Int) {
        uiState.update { it.copy(rating = rating).withSubmitState() }
    }

    fun onCategoryToggle(category: RequestCategory) {
        uiState.update {
            val selected = if (category in it.selectedCategories) {
                it.selectedCategories - category
            } else {
                it.selectedCategories + category
            }
            it.copy(selectedCategories = selected).withSubmitState()
        }
    }

    // The field shows at most 500 characters (its counter's maximum); longer input is cut there.
    fun onDescriptionChange(description: String) {
        uiState.update { it.copy(description = description.take(500)).withSubmitState() }
    }

    // The button is Enabled only with a rating and a non-blank description, the rule
    // submitFeedback restores after a failure; Loading and Success are left to it.
    private fun UserFeedbackUiState.withSubmitState(): UserFeedbackUiState =
        if (submitButtonState == HeartRateState.Loading || submitButtonState == HeartRateState.Success) {
            this
        } else {
            copy(
                submitButtonState = if (rating > 0 && description.isNotBlank()) {
                    HeartRateState.Enabled
                } else {
                    HeartRateState.Disabled
                }
            )
        }

    fun submit() {
        val state = uiState.value
        // The check runs against the current value, so a tap while Loading, on Success or with an
        // incomplete form does nothing.
        if (state.submitButtonState != HeartRateState.Enabled) return
        viewModelScope.launch {
            submitFeedback(this@SupportViewModel, repository, state, uiState)
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            loadNextPage()
        }
    }

    fun selectTicket(ticket: UserSupportTicket?) {
        uiState.update { it.copy(selectedTicket = ticket) }
    }

    fun clearError() {
        uiState.update { it.copy(errorMessage = null) }
    }

    internal suspend fun loadTickets(page: Int, append: Boolean) {
        if (isLoading) return
        isLoading = true

        // ticketsLoading shows only for a fresh load with no tickets yet, so a reload over an
        // existing list keeps that list on screen. An append keeps its earlier error, while a
        // fresh load clears it.
        uiState.update {
            it.copy(
                ticketsLoading = !append && it.previousTickets.isEmpty(),
                ticketsLoadingMore = append,
                ticketsError = if (append) it.ticketsError else null
            )
        }

        when (
            val result = repository.fetchTickets(
                pageNumber = page,
                pageSize = 10
            )
        ) {
            is ApiResult.Success -> {
                // currentPage moves only on success, so after a failed loadMore the next call asks
                // for the same page again.
                currentPage = page

                uiState.update {
                    val newPreviousTickets =
                        if (append) {
                            it.previousTickets + result.value.tickets
                        } else {
                            result.value.tickets
                        }
                    it.copy(
                        // A ticket can show up again on the next page; keep its first occurrence.
                        previousTickets = newPreviousTickets.distinctBy { ticket -> ticket.id },
                        ticketsLoading = false,
                        ticketsLoadingMore = false,
                        ticketsError = null,
                        hasNextTicketPage = result.value.hasNextPage
                    )
                }
            }

            is ApiResult.Failure -> uiState.update {
                // A failed append keeps the list and leaves ticketsError as it was; only a failed
                // fresh load shows result.message.
                it.copy(
                    ticketsLoading = false,
                    ticketsLoadingMore = false,
                    ticketsError = if (append) it.ticketsError else result.message,
                )
            }
        }

        isLoading = false
    }
}
