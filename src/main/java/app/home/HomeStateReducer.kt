/*
 * Returns a copy of the home content with either the rewards (kind 0) or the winners (any other
 * kind) set from items, along with the matching load state.
 */
package app.home

import app.home2.HomeContent
import app.home2.HomeRewardItem
import app.home2.HomeWinnerItem
import app.home2.LoadState

class HomeStateReducer(
    private val kind: Int,
    private val items: ArrayList<Any?>,
) : (HomeContent) -> HomeContent {
    override fun invoke(content: HomeContent): HomeContent {
        return if (kind == 0) {
            // Empty items give an empty list and LoadState.Empty. Three rewards give
            // activeEventsCount 3 and LoadState.Loaded.
            if (items.isEmpty()) content.copy(rewards = emptyList(), activeEventsCount = 0, eventsLoadState = LoadState.Empty)
            else content.copy(rewards = items as List<HomeRewardItem>, activeEventsCount = items.size, eventsLoadState = LoadState.Loaded)
        } else {
            if (items.isEmpty()) content.copy(winners = emptyList(), winnersLoadState = LoadState.Empty)
            else content.copy(winners = items as List<HomeWinnerItem>, winnersLoadState = LoadState.Loaded)
        }
    }
}
