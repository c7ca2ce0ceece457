/*
 * Picks what the event list screen shows from one EventListUiState: a full-screen spinner, a
 * full-screen error with retry, or the scrolling list. The branches are checked in order, so an
 * empty list that is loading shows the spinner even if an error is also set. Either full-screen
 * state appears only while no events are held. Once events exist, the loading and error flags are
 * left to the list items built by eventListItems, which also receive the refresh, load-more and
 * click callbacks.
 */
package eventlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.eventlist.EventListCardUi
import app.eventlist.EventListUiState
import app.theme.AppColors
import app.theme.AppDimens

@Composable
internal fun EventListContent(
    uiState: EventListUiState,
    listState: LazyListState,
    onRefresh: () -> Unit,
    title: String,
    onLoadMore: () -> Unit,
    onEventClick: (EventListCardUi) -> Unit,
    onRetry: () -> Unit,
    innerPadding: PaddingValues
) {
    when {
        // An empty list while loading means a first load or a refresh that cleared the list. A
        // refresh that keeps the old events falls through to the list instead.
        uiState.isLoading && uiState.events.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = AppColors.current().primary)
            }
        }

        // loadEvents sets error to null when a failure happens with events already shown, so this
        // branch is reached only by a failure on an empty list.
        uiState.error != null && uiState.events.isEmpty() -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                ErrorContent(
                    message = uiState.error,
                    onRetry = onRetry
                )
            }
        }

        else -> {
            // innerPadding moves the whole list clear of the surrounding bars, while
            // contentPadding insets the items inside the scroll area at the sides and bottom.
            LazyList(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                state = listState,
                contentPadding = PaddingValues(
                    start = AppDimens.horizontalPadding,
                    end = AppDimens.horizontalPadding,
                    bottom = AppDimens.bottomPadding
                ),
                verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
                items = {
                    eventListItems(
                        uiState = uiState,
                        onRefresh = onRefresh,
                        title = title,
                        onLoadMore = onLoadMore,
                        onEventClick = onEventClick
                    )
                }
            )
        }
    }
}
