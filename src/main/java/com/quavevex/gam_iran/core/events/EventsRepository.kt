/*
 * Loads event lists, event details, form option lists and registration state from the events API,
 * and sends each network call through the authenticated ApiCaller so that envelope errors become
 * ApiResult failures. List and detail responses are written to EventsContentCache, which is the
 * fallback when a call fails. The first-page list is also held in memory for fifteen minutes,
 * keyed to a single province. Joining and leaving keep UserEventsStore in step with the server's
 * registration record, and leaving also strips the registration fields from any cached detail. The
 * fetch and peek methods report timing and cache hits to ScreenTimingTracker under fixed screen
 * names.
 */
package com.quavevex.gam_iran.core.events

import android.os.SystemClock
import app.cache.EventsContentCache
import app.dispatch.ScreenTimingTracker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.network.ApiCaller
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import com.quavevex.gam_iran.core.shared.errorMessage
import retrofit2.Response

class EventsRepository(
    private val eventsApi: EventsApi,
    private val executor: ApiCaller,
    private val contentCache: EventsContentCache,
    private val userEventsStore: UserEventsStore
) {
    /**
     * Serialises fetchEvents so that the read, the network call and the write of the three fields
     * below happen as one step per caller.
     */
    private val listCacheMutex = Mutex()
    /**
     * Wall-clock time in milliseconds of the last successful fetchEvents load; 0 means nothing is
     * cached.
     */
    private var cachedAtMs: Long = 0L
    private var cachedEvents: List<EventListItem>? = null
    /**
     * The in-memory list is valid only for this province, so asking for a different province
     * always goes to the network.
     */
    private var cachedProvinceId: Int? = null

    /**
     * A null data field in a successful envelope is returned as an empty list, not as a failure.
     */
    suspend fun fetchDefinitions(parentId: Int): ApiResult<List<IdNameItem>> {
        return when (val result = executeEnvelope { eventsApi.getDefinitions(parentId) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.data ?: emptyList())
            is ApiResult.Failure -> result
        }
    }

    suspend fun fetchEvents(provinceId: Int, forceRefresh: Boolean = false): ApiResult<List<EventListItem>> {
        listCacheMutex.withLock {
            val now = System.currentTimeMillis()
            if (!forceRefresh) {
                val cached = cachedEvents
                // Example: with data cached at 1,000,000 ms, a call at 1,899,999 is served from
                // memory, while a call at 1,900,000 reaches the 900,000 ms TTL and refetches.
                if (cachedProvinceId == provinceId && cached != null && now - cachedAtMs < EVENTS_CACHE_TTL_MS) {
                    return ApiResult.Success(cached)
                }
            }
            // Only page 1 is requested, and fetchEventsPage already returns every event on that
            // page.
            return when (val result = fetchEventsPage(provinceId, pageNumber = 1)) {
                is ApiResult.Success -> {
                    // A Success here may come from the content-cache fallback inside
                    // fetchEventsPage, and it is still stored with the current timestamp.
                    val fresh = result.value.list ?: emptyList()
                    cachedProvinceId = provinceId
                    cachedEvents = fresh
                    cachedAtMs = now
                    ApiResult.Success(fresh)
                }
                is ApiResult.Failure -> {
                    // On failure the persisted first page for this province is tried; if it is
                    // missing or has no list, the original failure is returned.
                    val fallbackStartMs = SystemClock.elapsedRealtime()
                    ScreenTimingTracker.getRecord("Home")
                    val cachedPage = contentCache.loadListPage(provinceId, page = 1)
                    ScreenTimingTracker.updateCounter("Home", "fetchEventsFallback", cachedPage != null, SystemClock.elapsedRealtime() - fallbackStartMs)
                    cachedPage?.list?.let {
                        ApiResult.Success(it)
                    } ?: result
                }
            }
        }
    }

    suspend fun fetchEventsPage(
        provinceId: Int?,
        pageNumber: Int,
        pageSize: Int = PAGE_SIZE
    ): ApiResult<EventsListData> {
        // Timing is reported under this screen name, whether the data came from the network, the
        // cache or the synthetic empty page.
        val screenName = "EventList"
        val startedMs = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord(screenName)

        // Set only when the network call succeeded, so that setStatus records "api" only for real
        // network data and not for cache fallbacks.
        var fromApi = false
        // The API returns every event in a single response, so pages beyond the first are
        // synthesized empty with hasNextPage = false and never hit the network.
        val result: ApiResult<EventsListData> = if (pageNumber > 1) {
            ApiResult.Success(
                EventsListData(
                    list = emptyList(),
                    pagination = EventsPagination(
                        currentPage = pageNumber,
                        totalPages = 1,
                        totalCount = 0,
                        pageSize = pageSize,
                        hasNextPage = false
                    )
                )
            )
        } else {
            when (val apiResult = executeEnvelope { eventsApi.listEvents(provinceId) }) {
                is ApiResult.Success -> {
                    // A null data field becomes an empty page, and each DTO is converted with
                    // toEventListItem.
                    val loadedEvents = apiResult.value.data.orEmpty().map { it.toEventListItem() }
                    val totalRecords = loadedEvents.size
                    val pageData = EventsListData(
                        list = loadedEvents,
                        pagination = EventsPagination(
                            currentPage = 1,
                            totalPages = 1,
                            totalCount = totalRecords,
                            pageSize = totalRecords.coerceAtLeast(pageSize),
                            hasNextPage = false
                        )
                    )
                    // The key uses "all" for a null province, so a null province on page 1 is
                    // stored as "list_all_1" and province 5 as "list_5_1".
                    contentCache.store.put(pageData, "list_${provinceId ?: "all"}_$pageNumber")
                    fromApi = true
                    ApiResult.Success(pageData)
                }
                is ApiResult.Failure -> {
                    val fallbackStartMs = SystemClock.elapsedRealtime()
                    ScreenTimingTracker.getRecord(screenName)
                    // Falls back to the persisted page for the same province and page; a cached
                    // page is returned as-is in place of the failure.
                    val cachedPage = contentCache.loadListPage(provinceId, pageNumber)
                    ScreenTimingTracker.updateCounter(screenName, "fetchEventsPageFallback", cachedPage != null, SystemClock.elapsedRealtime() - fallbackStartMs)
                    cachedPage?.let { ApiResult.Success(it) } ?: apiResult
                }
            }
        }

        val durationMs = SystemClock.elapsedRealtime() - startedMs
        val success = result is ApiResult.Success
        ScreenTimingTracker.recordInteraction(screenName, durationMs, success)
        if (success && fromApi) ScreenTimingTracker.setStatus(screenName, "api")

        return result
    }

    /**
     * Reads only the persisted list page, with no network call, and records whether it was a hit
     * under the "peekEventsPage" counter.
     */
    fun peekEventsPage(provinceId: Int?, pageNumber: Int): EventsListData? {
        val startedMs = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("EventList")
        val data = contentCache.loadListPage(provinceId, pageNumber)
        ScreenTimingTracker.updateCounter("EventList", "peekEventsPage", data != null, SystemClock.elapsedRealtime() - startedMs)
        return data
    }

    /**
     * Reads only the persisted detail, with no network call, and reports a hit or a miss under the
     * "peekEventById" counter.
     */
    fun peekEventById(id: Int): EventDetailData? {
        val startedMs = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("EventDetail")
        val data = contentCache.loadDetail(id)
        ScreenTimingTracker.updateCounter("EventDetail", "peekEventById", data != null, SystemClock.elapsedRealtime() - startedMs)
        return data
    }

    /**
     * Clears only the in-memory list, so the next fetchEvents call goes to the network; persisted
     * pages in contentCache are left in place.
     */
    fun invalidateEventsCache() {
        cachedProvinceId = null
        cachedEvents = null
        cachedAtMs = 0L
    }

    /**
     * Register for an event with an empty form body `{}`.
     */
    suspend fun joinEvent(eventId: Int): ApiResult<JoinEventOutcome> {
        // Shares the join path, so a successful join also stores the registration locally.
        return joinEventWithForm(eventId, formJson = "{}")
    }

    /** Register with a user-supplied JSON form payload; a blank payload is sent as `{}`. */
    suspend fun joinEventWithForm(
        eventId: Int,
        formJson: String
    ): ApiResult<JoinEventOutcome> {
        val result = executeJoinEnvelope {
            // Whitespace-only input counts as blank, so "  " is sent as "{}".
            val payload = formJson.takeIf { it.isNotBlank() } ?: "{}"
            eventsApi.joinEvent(
                SetEventVenueRequest(
                    form = payload,
                    eventVenueId = eventId
                )
            )
        }
        // Local state is written only after the server accepted the join; persistJoinedEvent makes
        // one more network call to learn the registration id.
        if (result is ApiResult.Success) {
            persistJoinedEvent(eventId)
        }
        return result
    }

    suspend fun fetchRegistrationResult(venueId: Int): ApiResult<UserEventRegistrationDto?> {
        return when (val result = executeEnvelope { eventsApi.getRegistration(venueId) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.data)
            is ApiResult.Failure -> {
                // A 404 or a "not registered" message means the user has no registration, which is
                // returned as Success(null) so callers can tell it apart from real errors.
                if (result.isNotRegisteredFailure()) {
                    ApiResult.Success(null)
                } else {
                    result
                }
            }
        }
    }

    suspend fun refreshRegistration(eventVenueId: Int): ApiResult<UserEventRegistrationDto?> {
        val result = fetchRegistrationResult(eventVenueId)
        if (result is ApiResult.Success) {
            // A null result clears the local record, and a record without registerNo is also
            // removed, inside persistFetchedRegistration.
            persistFetchedRegistration(eventVenueId, result.value)
        }
        return result
    }

    /**
     * Cancel the current user's registration.
     */
    suspend fun leaveEvent(eventVenueId: Int): ApiResult<JoinEventOutcome> {
        // Prefers the locally stored registration id; values of 0 or below count as missing and
        // force a server lookup.
        val cachedRegistration = userEventsStore.getRegistration(eventVenueId)
        var registrationId = cachedRegistration?.userEventId?.takeIf { it > 0 }
        if (registrationId == null) {
            // A not-registered reply already arrives here as Success(null), so only real errors
            // end the cancel early.
            when (val lookup = fetchRegistrationResult(eventVenueId)) {
                is ApiResult.Success -> {
                    persistFetchedRegistration(eventVenueId, lookup.value)
                    registrationId = lookup.value?.id?.takeIf { it > 0 }
                }
                is ApiResult.Failure -> return lookup
            }
        }
        // With no registration on either side there is nothing to cancel, so local state is
        // cleared and success is reported with a fixed message and no cancel request.
        if (registrationId == null) {
            userEventsStore.remove(eventVenueId)
            clearCachedRegistration(eventVenueId)
            return ApiResult.Success(JoinEventOutcome(message = "لغو ثبت نام با موفقیت انجام شد"))
        }
        val result = executeJoinEnvelope {
            eventsApi.cancelRegistration(registrationId)
        }
        when (result) {
            is ApiResult.Success -> {
                userEventsStore.remove(eventVenueId)
                clearCachedRegistration(eventVenueId)
                return result
            }
            is ApiResult.Failure -> {
                // A failure that says the user is not registered still clears local state, because
                // the server holds no registration either, but the failure itself is returned to
                // the caller.
                if (result.isNotRegisteredFailure()) {
                    userEventsStore.remove(eventVenueId)
                    clearCachedRegistration(eventVenueId)
                }
                return result
            }
        }
    }

    /** Registered events are tracked locally after join; this always returns an empty list. */
    suspend fun fetchUserEvents(): ApiResult<List<UserEventItem>> {
        return ApiResult.Success(emptyList())
    }

    /**
     * The given URL is passed straight to getOptionsFromUrl; null data becomes an empty list.
     */
    suspend fun fetchOptionsFromUrl(url: String): ApiResult<List<IdNameItem>> {
        return when (val result = executeEnvelope { eventsApi.getOptionsFromUrl(url) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.data ?: emptyList())
            is ApiResult.Failure -> result
        }
    }

    suspend fun fetchEventById(id: Int): ApiResult<EventDetailData> {
        val screenName = "EventDetail"
        val startedMs = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord(screenName)

        var fromApi = false
        val result = when (val apiResult = executeEnvelope { eventsApi.getEventById(id) }) {
            is ApiResult.Success -> {
                val data = apiResult.value.data
                // A successful envelope without data is treated like a failure: the cached detail
                // is used if present, otherwise a Failure with a fixed not-found message.
                if (data == null) {
                    val fallbackStartMs = SystemClock.elapsedRealtime()
                    ScreenTimingTracker.getRecord(screenName)
                    val cachedDetail = contentCache.loadDetail(id)
                    ScreenTimingTracker.updateCounter(screenName, "fetchEventByIdFallback", cachedDetail != null, SystemClock.elapsedRealtime() - fallbackStartMs)
                    cachedDetail?.let { ApiResult.Success(it) }
                        ?: ApiResult.Failure("رویداد یافت نشد")
                } else {
                    val detail = data.toEventDetailData()
                    // Updates UserEventsStore from the registration fields in the detail before
                    // caching it, so the two agree after each network load.
                    syncStoreFromDetail(id, detail)
                    contentCache.store.put(detail, "detail_$id")
                    fromApi = true
                    ApiResult.Success(detail)
                }
            }
            is ApiResult.Failure -> {
                val fallbackStartMs = SystemClock.elapsedRealtime()
                ScreenTimingTracker.getRecord(screenName)
                val cachedDetail = contentCache.loadDetail(id)
                ScreenTimingTracker.updateCounter(screenName, "fetchEventByIdFallback", cachedDetail != null, SystemClock.elapsedRealtime() - fallbackStartMs)
                cachedDetail?.let { ApiResult.Success(it) }
                    ?: apiResult
            }
        }

        val durationMs = SystemClock.elapsedRealtime() - startedMs
        val success = result is ApiResult.Success
        ScreenTimingTracker.recordInteraction(screenName, durationMs, success)
        if (success && fromApi) ScreenTimingTracker.setStatus(screenName, "api")

        return result
    }

    /**
     * Unwraps each response into its envelope, then passes it through EnvelopeValidator; a
     * non-null validation result replaces the success, and null keeps it.
     */
    private suspend fun <T> executeEnvelope(
        block: suspend () -> Response<ApiEnvelope<T>>
    ): ApiResult<ApiEnvelope<T>> {
        val erased = executor.executeWithAuth(
            block,
            { envelope: ApiEnvelope<T> -> envelope },
            true
        )
        return when (erased) {
            is ApiResult.Success -> {
                val envelope = erased.value
                EnvelopeValidator.validate(envelope) ?: erased
            }
            is ApiResult.Failure -> erased
        }
    }

    /**
     * Used for join and cancel, whose envelopes carry no typed payload; a success is reduced to
     * the server's message through mapJoinEnvelope.
     */
    private suspend fun executeJoinEnvelope(
        block: suspend () -> Response<ApiEnvelope<Any?>>
    ): ApiResult<JoinEventOutcome> {
        return when (val erased = executor.executeWithAuth(
            block,
            { envelope: ApiEnvelope<Any?> -> envelope },
            true
        )) {
            is ApiResult.Success -> mapJoinEnvelope(erased.value)
            is ApiResult.Failure -> erased.copy(
                message = erased.message
            )
        }
    }

    private fun ApiResult.Failure.isNotRegisteredFailure(): Boolean {
        if (httpStatus == 404) return true
        return message.contains("ثبت\u200c نام نکرده\u200cاید") || message.contains("ثبت نام نکرده\u200cاید")
    }

    private fun mapJoinEnvelope(envelope: ApiEnvelope<Any?>): ApiResult<JoinEventOutcome> {
        // A validation failure is rebuilt with just its message.
        EnvelopeValidator.validate(envelope)?.let { failure ->
            return ApiResult.Failure(
                message = failure.message
            )
        }
        // Prefers the trimmed error text, then the trimmed message, and blanks count as absent:
        // error "  " with message " Done " yields "Done", and if both are blank the outcome
        // message is null.
        val message = envelope.errorMessage()?.trim()?.takeIf { it.isNotEmpty() }
            ?: envelope.message?.trim()?.takeIf { it.isNotEmpty() }
        return ApiResult.Success(
            JoinEventOutcome(
                message = message
            )
        )
    }

    /**
     * Unlike persistFetchedRegistration, this always upserts: a null DTO or a failed lookup still
     * records the venue as joined, just without an id, registerNo or province.
     */
    private suspend fun persistJoinedEvent(eventId: Int) {
        when (val result = fetchRegistrationResult(eventId)) {
            is ApiResult.Success -> {
                val dto = result.value
                userEventsStore.upsert(
                    UserEventRegistrationRecord(
                        eventVenueId = eventId,
                        userEventId = dto?.id?.takeIf { it > 0 },
                        registerNo = dto?.registerNo,
                        provinceName = dto?.provinceName
                    )
                )
            }
            is ApiResult.Failure -> {
                userEventsStore.upsert(UserEventRegistrationRecord(eventVenueId = eventId))
            }
        }
    }

    private fun persistFetchedRegistration(eventVenueId: Int, dto: UserEventRegistrationDto?) {
        // A registration without registerNo counts as none, so the local record is removed.
        if (dto == null || dto.registerNo == null) {
            userEventsStore.remove(eventVenueId)
            return
        }
        userEventsStore.upsert(
            UserEventRegistrationRecord(
                eventVenueId = eventVenueId,
                userEventId = dto.id?.takeIf { it > 0 },
                registerNo = dto.registerNo,
                provinceName = dto.provinceName
            )
        )
    }

    private fun syncStoreFromDetail(eventVenueId: Int, detail: EventDetailData) {
        persistFetchedRegistration(
            eventVenueId = eventVenueId,
            dto = if (detail.registerNo != null) {
                UserEventRegistrationDto(
                    id = detail.userEventId,
                    provinceName = detail.registrationProvinceName,
                    registerNo = detail.registerNo
                )
            } else {
                null
            }
        )
    }

    private fun clearCachedRegistration(eventVenueId: Int) {
        // Acts only when a detail is already cached, rewriting it under the same key
        // fetchEventById writes so that a later peek shows no registration.
        contentCache.loadDetail(eventVenueId)?.let { detail ->
            contentCache.store.put(
                detail.copy(
                    registerNo = null,
                    userEventId = null,
                    registrationProvinceName = null
                ),
                "detail_$eventVenueId"
            )
        }
    }

    companion object {
        const val PAGE_SIZE = 10
        private const val TAG = "EventsRepository"
        /**
         * 15 × 60 × 1000 = 900,000 ms, compared against the wall-clock gap in fetchEvents.
         */
        private const val EVENTS_CACHE_TTL_MS = 15 * 60 * 1000L
    }
}
