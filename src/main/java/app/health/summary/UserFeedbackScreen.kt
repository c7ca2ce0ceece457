/*
 * Renders the support form and the request history from a single UserFeedbackUiState.
 * UserFeedbackScreen collects the view model's flow and forwards every action to a view model
 * method, while SupportTicketScreen holds no data of its own and only reads state and reports
 * events. Paging is driven by scrolling, errors appear once in a snackbar and are then cleared,
 * and the opened request is also held in state. Opening and closing a request's sheet therefore
 * both go through onTicketClick.
 */
package app.health.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.health.ui.UserFeedbackCopy
import app.health.ui.UserFeedbackUiState
import app.requests.RequestCategory
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState
import app.ui.screens.showCardContainer
import app.ui.screens.showRequestDetails
import app.ui.screens.showRequestItem
import app.ui.topbar.AppTopBar
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.support.UserSupportTicket

/**
 * The feedback and contact-us screen (routes user-feedback and contact-us, one [copy] each): the
 * rating, topic and message form over the user's previous support requests (GET/POST
 * users/supports through [SupportViewModel]).
 */
@Composable
fun UserFeedbackScreen(
    onBack: () -> Unit,
    copy: UserFeedbackCopy,
    viewModel: SupportViewModel = viewModel(),
) {
    // Collection stops while the screen is below STARTED, so state updates are not applied in the
    // background.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    SupportTicketScreen(
        state = state,
        copy = copy,
        onBack = onBack,
        onRatingChange = viewModel::onRatingChange,
        onCategoryToggle = viewModel::onCategoryToggle,
        onDescriptionChange = viewModel::onDescriptionChange,
        onSubmit = viewModel::submit,
        onLoadMore = viewModel::loadMore,
        onErrorShown = viewModel::clearError,
        onTicketClick = viewModel::selectTicket,
        onRetry = viewModel::reload,
    )
}

/**
 * The list holds the top bar, the header, the three form sections, the previous-requests caption
 * and then the loader, the error with a retry, or the requests; the submit button stays under it.
 * A request opens its details in a sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportTicketScreen(
    state: UserFeedbackUiState,
    copy: UserFeedbackCopy,
    onBack: () -> Unit,
    onRatingChange: (Int) -> Unit,
    onCategoryToggle: (RequestCategory) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onLoadMore: () -> Unit,
    onErrorShown: () -> Unit,
    onTicketClick: (UserSupportTicket?) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val atEnd by remember {
        // derivedStateOf re-reads the layout on each scroll but notifies readers only when the
        // boolean flips. For example, with 12 items and a last visible index of 11, the test 11 >=
        // 11 gives true. With no laid-out items the index falls back to 0 and the bound is −1, so
        // atEnd is also true.
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= layoutInfo.totalItemsCount - 1
        }
    }
    // The next page is asked for once the list's end shows, while neither load is running.
    LaunchedEffect(atEnd, state) {
        // Because state is one of the effect's keys, the check reruns after every state change. If
        // a page finishes loading while the end is still visible, the next page is fetched right
        // away.
        if (atEnd && state.hasNextTicketPage && !state.ticketsLoading && !state.ticketsLoadingMore) {
            onLoadMore()
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }
    LaunchedEffect(state.errorMessage) {
        // showSnackbar suspends until the snackbar is dismissed. If errorMessage changes
        // meanwhile, the effect restarts with the new message and skips onErrorShown for the old
        // one.
        val message = state.errorMessage ?: return@LaunchedEffect
        snackbarHostState.showSnackbar(message)
        // Clearing only after display means each message is shown once and is not shown again on
        // recomposition.
        onErrorShown()
    }
    // Loading and Success have their own labels; the other states show the copy's.
    val submitLabel = when (state.submitButtonState) {
        HeartRateState.Loading -> "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644..."
        HeartRateState.Success -> "\u0627\u0631\u0633\u0627\u0644 \u0634\u062f"
        else -> copy.submitLabel
    }

    // The submit button sits in bottomBar, and innerPadding keeps the list from scrolling under
    // it.
    Scaffold(
        modifier = modifier,
        containerColor = AppColors.current.background,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            showCardContainer(Modifier) {
                ActionButton(submitLabel, state.submitButtonState, onSubmit, showIcon = false)
            }
        },
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            state = listState,
            contentPadding = PaddingValues(AppDimens.contentPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.contentPadding),
        ) {
            // The fixed string keys let scroll position survive when the requests section switches
            // between loader, error and list.
            item(key = "top-bar") { AppTopBar(copy.screenTitle, onBack) }
            // Invoked at once inside the item. Index 0 builds the header here, and index 1 builds
            // the previous-requests caption below.
            item(key = "header") { ItemContentLambda(copy, 0).invoke() }
            item(key = "rating") {
                // The renderer passes its callback an untyped value, and each section casts it to
                // the type its handler needs: Int here, then RequestCategory and String. Renderer
                // 0 must therefore pass an Int.
                with(SupportItemRenderer(0, state) { onRatingChange(it as Int) }) { Render() }
            }
            item(key = "categories") {
                with(SupportItemRenderer(1, state) { onCategoryToggle(it as RequestCategory) }) { Render() }
            }
            item(key = "description") {
                with(SupportItemRenderer(2, state) { onDescriptionChange(it as String) }) { Render() }
            }
            item(key = "previous-header") { ItemContentLambda(copy, 1).invoke() }
            val tickets = state.previousTickets
            // The loader shows only while no requests are held, so a reload keeps the list; an
            // error shows only over an empty list.
            if (state.ticketsLoading && tickets.isEmpty()) {
                item(key = "tickets-loading") {
                    Box(modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingLarge), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            } else if (state.ticketsError != null && tickets.isEmpty()) {
                item(key = "tickets-error") {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(state.ticketsError, color = AppColors.current.subtitle)
                        Button(onClick = onRetry) { Text("\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f") }
                    }
                }
            } else {
                // LazyColumn requires unique keys, so no two requests may share an id.
                items(tickets, key = { it.id }) { ticket ->
                    showRequestItem(
                        subject = ticket.subject,
                        dateLabel = displayDate(ticket.requestDate),
                        statusLabel = ticket.answerStatusName,
                        highlighted = ticket.hasAnswer,
                        onClick = { onTicketClick(ticket) },
                    )
                }
            }
            // This check is separate from the branches above, so during a next-page load the list
            // and this small spinner show together.
            if (state.ticketsLoadingMore) {
                item(key = "tickets-loading-more") {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }

    val selectedTicket = state.selectedTicket
    if (selectedTicket != null) {
        // Dismissing sends null through onTicketClick. The sheet disappears only once the view
        // model clears selectedTicket.
        ModalBottomSheet(onDismissRequest = { onTicketClick(null) }) {
            showRequestDetails(
                subject = selectedTicket.subject,
                dateLabel = displayDate(selectedTicket.requestDate),
                statusLabel = selectedTicket.answerStatusName,
                description = selectedTicket.description,
                answer = selectedTicket.answer,
            )
        }
    }
}

// The Jalali date, or the Gregorian display form when that is blank.
private fun displayDate(requestDate: String?): String {
    val formatted = JalaliDateFormatter.formatInstant(requestDate)
    // Both formatters receive the nullable string unchanged. The Gregorian form is used only when
    // the Jalali result is blank.
    return if (formatted.isBlank()) JalaliDateFormatter.formatGregorianIsoDateForDisplay(requestDate) else formatted
}
