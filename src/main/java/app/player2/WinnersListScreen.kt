/*
 * Wires WinnersViewModel's state into WinnersContent, forwarding each user action to a view-model
 * method, and shows the help sheet while its state holds an entry.
 */
package app.player2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brands.state.BrandSectionDefaults
import app.brands.state.WinnersViewModel

@Composable
fun WinnersScreen(
    onNavigateToWinnerDetail: (Int) -> Unit,
    onBack: () -> Unit,
    viewModel: WinnersViewModel = viewModel()
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val sheetState = rememberSheetState()
    // The visit is finished once loading stops with either some winners or an error to show, and
    // the item count is reported with it.
    TrackScreenVisit(
        "WinnersList",
        state.loading,
        state.items.isNotEmpty() || state.error != null,
        state.items.size
    )

    // While the filter sheet or search is open, this handler is disabled and back presses are not
    // sent to onBack.
    BackHandler(enabled = !state.isFilterSheetVisible && !state.isSearchVisible, onBack = onBack)

    WinnersContent(
        state = state,
        onShowInfo = { sheetState.updateInfo(BrandSectionDefaults.brandSection) },
        onSelectPeriod = viewModel::selectPeriod,
        onToggleSearch = viewModel::toggleSearch,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onOpenFilterSheet = viewModel::openFilterSheet,
        onDismissFilterSheet = viewModel::dismissFilterSheet,
        onSetOnlyExquisite = viewModel::setOnlyExquisite,
        onRefresh = viewModel::refresh,
        onLoadMore = viewModel::loadNextPage,
        onNavigateToWinnerDetail = onNavigateToWinnerDetail,
    )

    // The info button fills sheetState with the brand section's entry; DismissibleSheet appears
    // while that entry is set, and dismissing it calls hide.
    val info = sheetState.currentInfo
    if (info != null) {
        DismissibleSheet(info, sheetState::hide)
    }
}
