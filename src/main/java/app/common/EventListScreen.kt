/*
 * Connects EventListViewModel to EventListContent. State is collected with lifecycle awareness and
 * reported to TrackScreenVisit. Every list and province action goes to a view-model method, while
 * the help sheet lives in a remembered holder outside the view model.
 */
package app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.player2.DismissibleSheet
import app.player2.TrackScreenVisit
import app.player2.rememberSheetState
import eventlist.EventListPage
import eventlist.EventListViewModel

// The event list page (the home bar's Home tab).

@Composable
fun EventListScreen(
    onEventClick: (Int) -> Unit,
    viewModel: EventListViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so updates are not collected in the
    // background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val holder = rememberSheetState()
    // The page counts as showable once it has events or an error.
    TrackScreenVisit(
        tag = "EventList",
        isLoading = state.isLoading,
        canShowPage = !state.events.isEmpty() || state.error != null,
        itemCount = state.events.size
    )
    // The trailing null is the modifier, which the content replaces with a plain Modifier.
    EventListContent(
        state = state,
        onInfoClick = { holder.updateInfo(EventListPage.eventListPage) },
        onOpenProvinceSheet = viewModel::openProvinceSheet,
        onSelectProvince = viewModel::selectProvince,
        onDismissProvinceSheet = viewModel::dismissProvinceSheet,
        onEventClick = onEventClick,
        onReload = viewModel::refreshEvents,
        onLoadNextPage = viewModel::loadNextPage,
        null
    )
    // A sheet is shown only while the holder has a current action.
    holder.currentInfo?.let { sheet ->
        DismissibleSheet(sheet, holder::hide)
    }
}
