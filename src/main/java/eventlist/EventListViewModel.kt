/*
 * Holds the event list's state in a StateFlow and loads pages of events from the events
 * repository, filtered by the selected province. On creation it shows the cached first page at
 * once if there is one, fetches the province list in the background, and then refreshes page 1.
 * refresh replaces the list, while loadNextPage appends the page after currentPage through
 * loadMoreEvents. The loading flag stops a second load-more from starting while one runs. Screen
 * timing is reported through ScreenTimingTracker when cached or fetched events arrive, or when a
 * failure leaves the list empty.
 */
package eventlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.dispatch.ScreenTimingTracker
import app.eventlist.AllProvinces
import app.eventlist.EventListCardUi
import app.eventlist.EventListUiState
import app.eventlist.SelectedProvinceFilter
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.events.EventListItem
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EventListViewModel(application: Application) : AndroidViewModel(application) {
    private val eventsRepository = AppContainer.eventsRepository
    private val profileRepository = AppContainer.profileRepository

    /**
     * Private and mutable; outside code sees it read-only through state. Every change goes through
     * update, so each copy is built from the latest value.
     */
    private val uiState = MutableStateFlow(EventListUiState())
    val state = uiState.asStateFlow()

    /**
     * This is the last page loaded successfully, and the next load-more asks for currentPage + 1.
     * It is readable within the module so loadMoreEvents can use it.
     */
    internal var currentPage = 1
        private set
    /**
     * True while loadEvents runs. loadNextPage checks it and refresh does not.
     */
    var loading = false
        private set

    init {
        ScreenTimingTracker.getRecord("EventList")
        AppContainer.initialize(application)
        // The province is derived the same way loadEvents derives it, so the cache lookup uses the
        // same key a fetch would.
        val selectedProvinceId =
            when (val filter = uiState.value.provinceFilter) {
                AllProvinces -> null
                is SelectedProvinceFilter -> filter.province.id
            }
        // peekEventsPage gives a cached page or null. An empty cached page is ignored, so the
        // refresh below then clears the list and shows the spinner. When cached events are
        // present, that refresh keeps them on screen.
        eventsRepository.peekEventsPage(provinceId = selectedProvinceId, pageNumber = 1)?.let { page ->
            val cachedItems = page.list.orEmpty().toWinnerUiItems()
            if (cachedItems.isNotEmpty()) {
                currentPage = 1
                uiState.update {
                    it.copy(
                        isLoading = false,
                        events = cachedItems,
                        hasNextPage = page.pagination?.hasNextPage == true
                    )
                }
                ScreenTimingTracker.finishScreen(
                    "EventList",
                    navigationState = mapOf(
                        "EventCount" to cachedItems.size,
                        "FromCache" to true
                    )
                )
            }
        }
        // Provinces load alongside the events. A failure leaves the province list unchanged and is
        // not shown.
        viewModelScope.launch {
            when (val provincesResult = profileRepository.fetchProvinces()) {
                is ApiResult.Success -> {
                    uiState.update { state ->
                        state.copy(
                            provinces = provincesResult.value
                        )
                    }
                }

                is ApiResult.Failure -> Unit
            }
        }
        // Always fetches page 1, even after a cache hit, so fresh rows replace the cached ones.
        refresh()
    }

    /**
     * Fetches one page of 10 and then either replaces the events or appends to them. Only
     * loadMoreEvents passes append = true.
     */
    internal suspend fun loadEvents(page: Int, append: Boolean) {
        loading = true
        if (append) {
            uiState.update { it.copy(isLoadingMore = true) }
        }
        // The filter is kept by reference so a change made while the request is in flight can be
        // detected. selectProvince builds a new SelectedProvinceFilter each time, so even
        // reselecting the same province counts as a change.
        val requestedFilter = uiState.value.provinceFilter
        val selectedProvinceId =
            when (val filter = uiState.value.provinceFilter) {
                AllProvinces -> null
                is SelectedProvinceFilter -> filter.province.id
            }
        // Pages are requested with 10 events each
        val result = eventsRepository.fetchEventsPage(selectedProvinceId, page, 10)
        // A load-more page for a province filter that has since changed is dropped.
        if (append && uiState.value.provinceFilter !== requestedFilter) {
            // Only a load-more result is dropped this way, and the loading flags are cleared
            // before returning.
            uiState.update { it.copy(isLoadingMore = false) }
            loading = false
            return
        }
        when (result) {
            is ApiResult.Success -> {
                // A null list becomes empty. Accent indexes restart at 0 for each page, so every
                // appended page restarts the accent cycle.
                val items = result.value.list.orEmpty().toWinnerUiItems()
                // A missing pagination block counts as no next page.
                val hasNextPage = result.value.pagination?.hasNextPage == true
                // currentPage only moves on success, so a failed load-more is retried with the
                // same page number.
                currentPage = page
                // For example, with 10 events shown and page 2 returning 10, appending gives 20. A
                // refresh would instead leave only the 10 from page 1.
                uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = null,
                        events = if (append) state.events + items else items,
                        hasNextPage = hasNextPage
                    )
                }
                ScreenTimingTracker.finishScreen(
                    "EventList",
                    navigationState = mapOf("EventCount" to items.size)
                )
            }

            is ApiResult.Failure -> {
                uiState.update { state ->
                    // The error is only shown when there is nothing to display
                    val message = if (state.events.isEmpty()) {
                        // A blank server message falls back to fixed text. When events are already
                        // shown, error becomes null and the old events stay.
                        result.message.ifBlank { "خطا در دریافت رویدادها" }
                    } else {
                        null
                    }
                    state.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = message,
                        events = state.events
                    )
                }
                // Timing is closed with the error flag only when the failure left the screen
                // empty.
                if (uiState.value.events.isEmpty()) {
                    ScreenTimingTracker.finishScreen(
                        "EventList",
                        navigationState = mapOf("Error" to true)
                    )
                }
            }
        }
        // Reached after every completed path, as is the early return above, so later load-more
        // calls can run.
        loading = false
    }

    fun refresh() {
        // Only an empty list gets the spinner and a reset to page 1. Otherwise the old events stay
        // visible until page 1 replaces them. The error is cleared in both cases.
        val showLoading = uiState.value.events.isEmpty()
        if (showLoading) currentPage = 1
        uiState.update { state ->
            state.copy(
                isLoading = showLoading,
                error = null,
                events = if (showLoading) emptyList() else state.events
            )
        }
        viewModelScope.launch {
            loadEvents(page = 1, append = false)
        }
    }

    fun openProvinceSheet() = uiState.update { it.copy(showProvinceSheet = true) }

    fun dismissProvinceSheet() = uiState.update { it.copy(showProvinceSheet = false) }

    /**
     * A null item and an item with a null id both mean any province. The sheet closes in the same
     * update as the filter change, then the list reloads.
     */
    fun selectProvince(item: IdNameItem?) {
        val filter = if (item?.id == null) AllProvinces else SelectedProvinceFilter(item)
        uiState.update { it.copy(provinceFilter = filter, showProvinceSheet = false) }
        // refresh runs after the filter is stored, so loadEvents reads the new province.
        refresh()
    }

    fun refreshEvents() = refresh()

    fun loadNextPage() {
        // Ignored while any load runs, including a refresh.
        if (loading) return
        viewModelScope.launch { loadMoreEvents() }
    }
}

/** The list's cards: the accent cycles with the position, dates as a Jalali day-month range. */
private fun List<EventListItem>.toWinnerUiItems(): List<EventListCardUi> = mapIndexed { i, item ->
    EventListCardUi(
        id = item.id ?: 0,
        title = item.name.orEmpty(),
        organizationName = item.organizationName.orEmpty(),
        levelName = item.eventLevelName.orEmpty(),
        typeName = item.eventTypeName.orEmpty(),
        hasAward = item.awards == true,
        locationLabel = listOfNotNull(item.provinceName, item.cityName).joinToString(" - "),
        dateRange = JalaliDateFormatter.formatJalaliDayMonthRange(item.startDate, item.endDate),
        distanceLabel = PersianNumberFormatter.formatInt(item.distance ?: 0),
        participantCount = PersianNumberFormatter.formatInt(item.participantCount ?: 0),
        accent = UserAwardUiMapper.accentForIndex(i),
    )
}
