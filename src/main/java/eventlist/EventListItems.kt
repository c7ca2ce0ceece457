package eventlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.eventlist.EventListCardUi
import app.eventlist.EventListUiState
import app.factories.WinnerBadge
import app.theme.AppColors

/**
 * The list's rows: the province heading ([title]), one card an event, then the loading row while a
 * page is loading, or, while a next page exists, a row that asks for it once it scrolls into view.
 */
internal fun LazyListScope.eventListItems(
    uiState: EventListUiState,
    onRefresh: () -> Unit,
    title: String,
    onLoadMore: () -> Unit,
    onEventClick: (EventListCardUi) -> Unit,
) {
    item {
        Text(title, color = AppColors.current().subtitle, style = MaterialTheme.typography.labelLarge)
    }
    items(uiState.events) { event ->
        WinnerBadge(event, onClick = { onEventClick(event) })
    }
    if (uiState.isLoadingMore) {
        item(content = EventListComposables.loadingContent)
    } else if (uiState.hasNextPage) {
        item {
            // Keyed on the count, so a failed page is not asked for again until the list changes.
            LaunchedEffect(uiState.events.size) {
                if (!uiState.isLoading) onLoadMore()
            }
        }
    }
}

@Composable
internal fun LazyList(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    items: LazyListScope.() -> Unit,
) {
    LazyColumn(modifier, state, contentPadding, verticalArrangement = verticalArrangement, content = items)
}

/** The full-page error: [message] and the retry button. */
@Composable
internal fun ErrorContent(message: String, onRetry: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = AppColors.current().text)
        Button(onClick = onRetry, content = EventListComposables.retryButton)
    }
}
