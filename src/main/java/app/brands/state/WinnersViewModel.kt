/*
 * Drives a paged list of award winners. At construction it shows the first page from the
 * repository's cache, if that page has any cards, and then always starts a network load of page 1.
 * Filter, search text and the approved flag live in the UI state. Each change goes through
 * refresh(), which cancels running loads, clears the list and loads page 1 again, while
 * loadNextPage appends the next page. buildQuery turns the current state into the repository
 * query, and the page and loading fields tie successive loads together.
 */
package app.brands.state

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.dispatch.ScreenTimingTracker
import app.ui.hydration.toWinnerCards
import com.quavevex.gam_iran.core.awards.AwardListSearchQuery
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.UserAwardsListQuery
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import winners.WinnersFilter
import winners.WinnersUiState

class WinnersViewModel(
    app: Application,
) : AndroidViewModel(app) {

    private val repo = AppContainer.userAwardsRepository

    /**
     * The positional arguments must follow WinnersUiState's constructor order. The screen starts
     * with an empty list and the filter set to WinnersFilter.All.
     */
    private val _stateFlow = MutableStateFlow(
        WinnersUiState(false, false, null, emptyList(), 0, "", WinnersFilter.All, "", false, false, null, false),
    )
    val stateFlow: StateFlow<WinnersUiState> = _stateFlow.asStateFlow()

    /**
     * This is the last page that loaded successfully. Only loadAwards sets it on success, and
     * refresh and the cache path reset it to 1.
     */
    private var page: Int = 1
    /**
     * This plain flag is set by whichever loadAwards call is running and is read by loadNextPage
     * to refuse overlapping page requests.
     */
    private var loading: Boolean = false
    /**
     * These handles are kept so that refresh and a new keystroke can cancel the work in flight.
     */
    private var refreshJob: Job? = null
    private var prefetchJob: Job? = null
    private var searchJob: Job? = null

    init {
        ScreenTimingTracker.markHidden("WinnersList")
        AppContainer.initialize(app)

        // ── Show cached data instantly before the first frame ─────────────────
        repo.peekAwardsPage(buildQuery(page = 1, s = _stateFlow.value))?.let { cached ->
            val cards = cached.list.orEmpty().toWinnerCards()
            // A cached page with no cards is ignored, so the spinner still shows. When there is no
            // pagination data the total falls back to the card count, so 7 cached cards give a
            // total of 7.
            if (cards.isNotEmpty()) {
                page = 1
                val total = cached.pagination?.totalCount ?: cards.size
                _stateFlow.update { current ->
                    current.copy(
                        items = cards,
                        totalCount = total,
                        prizesText = UserAwardUiMapper.formatPrizesAwarded(total),
                        hasNextPage = cached.pagination?.hasNextPage == true,
                        loading = false,
                    )
                }
                ScreenTimingTracker.finishScreen("WinnersList", mapOf("AwardCount" to cards.size, "FromCache" to true))
            }
        }

        // The spinner shows only when the cache gave nothing, yet the network load below runs
        // either way.
        _stateFlow.update { it.copy(loading = it.items.isEmpty()) }
        // With isRefresh false the result replaces the cached cards instead of being appended to
        // them.
        refreshJob = viewModelScope.launch { loadAwards(page = 1, isRefresh = false) }
    }

    fun refresh() {
        page = 1
        refreshJob?.cancel()
        prefetchJob?.cancel()
        // The list is emptied first, so a failed reload shows the error screen rather than stale
        // cards.
        _stateFlow.update { it.copy(refreshing = false, error = null, items = emptyList(), loading = true, hasNextPage = false) }
        refreshJob = viewModelScope.launch { loadAwards(page = 1, isRefresh = false) }
    }

    fun selectPeriod(filter: WinnersFilter) {
        // Picking the filter that is already active does nothing and does not reload.
        if (_stateFlow.value.filter != filter) {
            _stateFlow.update { it.copy(filter = filter) }
            refresh()
        }
    }

    fun toggleSearch() {
        _stateFlow.update { it.copy(isSearchVisible = !it.isSearchVisible) }
    }

    // The text passes through PersianTextNormalizer and then AwardListSearchQuery, and the state
    // holds that result rather than the raw text. The search waits half a second, so the next
    // keystroke cancels it.
    fun onSearchQueryChange(text: String) {
        val query = AwardListSearchQuery.normalizeInput(PersianTextNormalizer.normalize(text))
        _stateFlow.update { it.copy(query = query) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(500)
            refresh()
        }
    }

    fun openFilterSheet() {
        _stateFlow.update { it.copy(isFilterSheetVisible = true) }
    }

    fun dismissFilterSheet() {
        _stateFlow.update { it.copy(isFilterSheetVisible = false) }
    }

    fun setOnlyExquisite(onlyExquisite: Boolean?) {
        // A null value is passed on unchanged as isSpecial, and the sheet closes before the reload
        // starts.
        _stateFlow.update { it.copy(isFilterSheetVisible = false, approved = onlyExquisite) }
        refresh()
    }

    // Requests page + 1 and appends; nothing happens while a load runs or when there is no next page.
    fun loadNextPage() {
        if (loading || !_stateFlow.value.hasNextPage) return
        // The request uses page + 1 from the last successful page, so a next-page request that
        // failed is retried later with the same number.
        prefetchJob = viewModelScope.launch { loadAwards(page = page + 1, isRefresh = true) }
    }

    // With isRefresh set, the fetched cards are appended to the current items.
    private suspend fun loadAwards(
        page: Int,
        isRefresh: Boolean,
    ) {
        // The finally block clears this flag again, even when the coroutine is cancelled or the
        // fetch throws.
        loading = true
        try {
            // In append mode the refreshing flag serves as the bottom indicator, and the replace
            // path leaves it alone.
            if (isRefresh) {
                _stateFlow.update { current ->
                    current.copy(refreshing = true)
                }
            }

            // The query comes from the state as it is at this moment. Filter or search changes
            // made later take effect only on the next refresh.
            val current = _stateFlow.value
            val query = buildQuery(page = page, s = current)
            when (val result = repo.fetchAwardsPage(query)) {
                is ApiResult.Success -> {
                    val data = result.value
                    val cards = data.list.orEmpty().toWinnerCards()
                    val total = data.pagination?.totalCount ?: cards.size

                    // The page counter moves only here, so a failure leaves it where it was.
                    this.page = page

                    _stateFlow.update { updated ->
                        updated.copy(
                            items = if (isRefresh) (updated.items + cards) else cards,
                            totalCount = total,
                            prizesText = UserAwardUiMapper.formatPrizesAwarded(total),
                            hasNextPage = data.pagination?.hasNextPage == true,
                            loading = false,
                            refreshing = false,
                            error = null,
                        )
                    }
                    ScreenTimingTracker.finishScreen("WinnersList", mapOf("AwardCount" to cards.size))
                }
                is ApiResult.Failure -> {
                    val msg = result.message
                    _stateFlow.update {
                        it.copy(
                            loading = false,
                            refreshing = false,
                            error = if (it.items.isEmpty()) msg.ifBlank { "خطا در دریافت برندگان" } else null,
                            items = it.items,
                        )
                    }
                    // The timing mark for an error is recorded only when the screen is left empty.
                    if (_stateFlow.value.items.isEmpty()) ScreenTimingTracker.finishScreen("WinnersList", mapOf("Error" to true))
                }
            }
        } finally {
            loading = false
        }
    }

    private fun buildQuery(
        page: Int,
        s: WinnersUiState,
    ): UserAwardsListQuery {
        // The normalized query is split into a full name and a national ID, which become separate
        // query fields.
        val search = AwardListSearchQuery.parse(s.query)

        val approvedValue = s.approved

        val fullNameValue =
            search.fullName
        val nationalIdValue =
            search.nationalId

        // Only a start date is sent. All sends none, while ThisYear and ThisMonth send the start
        // of the current Jalali range at offset 0. The start is null when the helper returns no
        // range.
        val today = DateUtils.today()
        val from = when (s.filter) {
            WinnersFilter.All -> null
            WinnersFilter.ThisYear -> JalaliPeriodUtils.jalaliYearRange(0, today)?.start?.toString()
            WinnersFilter.ThisMonth -> JalaliPeriodUtils.jalaliMonthOffsetRange(0, today)?.start?.toString()
        }

        // Pages are fixed at 10 items, and whether more exist comes from the server's hasNextPage
        // flag.
        return UserAwardsListQuery(
            isSpecial = approvedValue,
            fullName = fullNameValue,
            nationalId = nationalIdValue,
            fromDate = from,
            page = page,
            perPage = 10,
        )
    }
}
