package app.health.ui

import app.requests.RequestCategory
import app.ui.controls.HeartRateState
import com.quavevex.gam_iran.core.support.UserSupportTicket

/** State of the user feedback form and the list of previous support tickets. */
data class UserFeedbackUiState(
    val rating: Int,
    val selectedCategories: Set<RequestCategory>,
    val description: String,
    val submitButtonState: HeartRateState,
    val errorMessage: String?,
    val previousTickets: List<UserSupportTicket>,
    val ticketsLoading: Boolean,
    val ticketsLoadingMore: Boolean,
    val ticketsError: String?,
    val hasNextTicketPage: Boolean,
    val selectedTicket: UserSupportTicket?,
)
