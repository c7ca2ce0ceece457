package app.stats.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import app.util.shared.AppUtils

/**
 * Selects the first highlighted bar found by AppUtils. It writes the selection first, then
 * suspends while the list scrolls to that index.
 */
internal suspend fun selectedItemScrollEffect(
    items: List<AnalyticsBar>,
    listState: LazyListState,
    selectedState: MutableIntState
) {
    val targetIndex = AppUtils.findFirstHighlightedIndex(items)
    selectedState.intValue = targetIndex
    AppUtils.scrollToIndex(listState, targetIndex, items.size)
}
