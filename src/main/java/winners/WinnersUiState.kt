package winners

import app.brands.model.Award

/** The period the winners list is filtered by (GET users/awards fromDate). */
enum class WinnersFilter { All, ThisYear, ThisMonth }

/**
 * State of the winners list. The fields follow the order WinnersViewModel builds the first state
 * in. [refreshing] is set while a next page is being appended; [approved] is the "only exquisite
 * awards" filter (isSpecial), null for all.
 */
data class WinnersUiState(
    val loading: Boolean,
    val refreshing: Boolean,
    val error: String?,
    val items: List<Award>,
    val totalCount: Int,
    val prizesText: String,
    val filter: WinnersFilter,
    val query: String,
    val hasNextPage: Boolean,
    val isSearchVisible: Boolean,
    val approved: Boolean?,
    val isFilterSheetVisible: Boolean,
)
