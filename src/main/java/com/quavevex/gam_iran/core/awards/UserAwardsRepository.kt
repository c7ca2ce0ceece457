/*
 * Fetches award details and paged award lists through an authenticated API caller, writes mapped
 * results to a disk content cache, and reads that cache back when the call or envelope validation
 * fails. Every fetch goes through executeEnvelope, so network errors and envelope-level errors
 * take the same cache fallback path. Each method reports its duration and cache hit or miss to
 * ScreenTimingTracker under a screen key. fetchRecentWinners builds on fetchAwardsPage under a
 * mutex and puts an in-memory list in front of the disk cache. The peek methods only read disk and
 * never call the API.
 */
package com.quavevex.gam_iran.core.awards

import android.os.SystemClock
import app.cache.AwardsContentCache
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import app.dispatch.ScreenTimingTracker
import kotlinx.coroutines.sync.withLock
import app.network.ApiCaller
import retrofit2.Response

class UserAwardsRepository(
    private val userAwardsApi: UserAwardsApi,
    private val executor: ApiCaller,
    private val contentCache: AwardsContentCache,
    ) {

    /**
     * A successful envelope with null data is treated like a miss: the cache is tried, and if it
     * is empty a failure with a fixed message replaces the success. fromApi marks a
     * network-sourced result so that the "api" status is set only then.
     */
    suspend fun fetchAwardById(id: Int): ApiResult<UserAwardDetail> {
        val start = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("WinnerDetail")
        val result = executeEnvelope {
            userAwardsApi.getUserAwardById(id)
        }
        var fromApi = false
        val mapped = when (result) {
            is ApiResult.Success -> {
                val detail = result.value.data?.toUserAwardDetail()
                if (detail == null) {
                    val t = SystemClock.elapsedRealtime()
                    ScreenTimingTracker.getRecord("WinnerDetail")
                    val hit = contentCache.loadDetail(id)
                    ScreenTimingTracker.updateCounter("WinnerDetail", "fetchAwardByIdFallback", hit != null, SystemClock.elapsedRealtime() - t)
                    hit?.let { ApiResult.Success(it) }
                        ?: ApiResult.Failure("\u062c\u0627\u06cc\u0632\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f")
                } else {
                    // The detail is stored under a key built from the id, so id 42 is stored as
                    // "detail_42".
                    contentCache.store.put(detail, "detail_$id")
                    fromApi = true
                    ApiResult.Success(detail)
                }
            }
            is ApiResult.Failure -> {
                val t = SystemClock.elapsedRealtime()
                ScreenTimingTracker.getRecord("WinnerDetail")
                val hit = contentCache.loadDetail(id)
                ScreenTimingTracker.updateCounter("WinnerDetail", "fetchAwardByIdFallback", hit != null, SystemClock.elapsedRealtime() - t)
                // With no cache hit, the failure from executeEnvelope is returned unchanged.
                hit?.let { ApiResult.Success(it) } ?: result
            }
        }
        val elapsed = SystemClock.elapsedRealtime() - start
        val success = mapped is ApiResult.Success
        ScreenTimingTracker.recordInteraction("WinnerDetail", elapsed, success)
        if (success && fromApi) {
            ScreenTimingTracker.setStatus("WinnerDetail", "api")
        }
        return mapped
    }

    suspend fun fetchAwardsPage(query: UserAwardsListQuery): ApiResult<UserAwardsListData> {
        val start = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("WinnersList")
        val result = executeEnvelope {
            userAwardsApi.listUserAwards(
                provinceId = query.provinceId,
                isSpecial = query.isSpecial,
                fullName = query.fullName?.takeIf { it.isNotBlank() },
                nationalId = query.nationalId?.takeIf { it.isNotBlank() },
                fromDate = query.fromDate?.takeIf { it.isNotBlank() },
                sortBy = query.sortBy?.takeIf { it.isNotBlank() },
                sortDir = query.sortDir?.takeIf { it.isNotBlank() },
                page = query.page,
                perPage = query.perPage,
            )
        }
        val mapped = when (result) {
            is ApiResult.Success -> {
                val envelope = result.value
                // Missing data becomes an empty list, so a successful call always yields a
                // Success. That empty page is also cached under the query's key.
                val items = envelope.data.orEmpty().map { it.toUserAwardListItem() }
                val data = UserAwardsListData(
                    list = items,
                    pagination = envelope.meta?.toUserAwardsPagination(),
                ).also {
                    contentCache.store.put(it, AwardsContentCache.cacheKey(query))
                }
                ApiResult.Success(data)
            }
            is ApiResult.Failure -> {
                val t = SystemClock.elapsedRealtime()
                ScreenTimingTracker.getRecord("WinnersList")
                val hit = contentCache.loadListPage(query)
                ScreenTimingTracker.updateCounter("WinnersList", "fetchAwardsPageFallback", hit != null, SystemClock.elapsedRealtime() - t)
                hit?.let { ApiResult.Success(it) } ?: result
            }
        }
        val elapsed = SystemClock.elapsedRealtime() - start
        val success = mapped is ApiResult.Success
        ScreenTimingTracker.recordInteraction("WinnersList", elapsed, success)
        // Unlike fetchAwardById, network origin is read directly from result, because this success
        // path never swaps in cached data.
        if (success && result is ApiResult.Success) {
            ScreenTimingTracker.setStatus("WinnersList", "api")
        }
        return mapped
    }

    /** Home merges API + SWR fallback without [ApiResult.Failure] when disk cache has data. */
    private val homeCacheMutex = kotlinx.coroutines.sync.Mutex()
    /**
     * The last full first page seen, kept for the repository's lifetime and touched only while
     * homeCacheMutex is held.
     */
    private var cachedHomeWinners: List<UserAwardListItem>? = null

    suspend fun fetchRecentWinners(limit: Int = HOME_WINNERS_LIMIT): ApiResult<List<UserAwardListItem>> {
        // The lock serializes concurrent calls, so only one of them fetches at a time and
        // cachedHomeWinners is never written by two calls at once.
        homeCacheMutex.withLock {
            // The call always asks for page 1 with 10 items and trims afterwards. With limit 3,
            // the first 3 of up to 10 items are returned, while all of them stay cached.
            val query = UserAwardsListQuery(page = 1, perPage = LIST_PAGE_SIZE)
            val api = fetchAwardsPage(query)
            when (api) {
                is ApiResult.Success -> {
                    cachedHomeWinners = api.value.list.orEmpty()
                    return ApiResult.Success(api.value.list.orEmpty().take(limit))
                }
                is ApiResult.Failure -> {
                    // On failure the in-memory page is used first, and disk is read only when no
                    // page has been kept yet.
                    cachedHomeWinners?.let { return ApiResult.Success(it.take(limit)) }
                    val t = SystemClock.elapsedRealtime()
                    ScreenTimingTracker.getRecord("Home")
                    val disk = contentCache.loadListPage(query)
                    ScreenTimingTracker.updateCounter("Home", "fetchRecentWinnersDisk", disk != null, SystemClock.elapsedRealtime() - t)
                    // A disk entry whose list is null counts as a miss, and the original failure
                    // is returned.
                    return if (disk?.list != null) {
                        cachedHomeWinners = disk.list
                        ApiResult.Success(disk.list.take(limit))
                    } else {
                        api
                    }
                }
            }
        }
    }

    /** Disk peek on the calling thread. */
    fun peekAwardById(id: Int): UserAwardDetail? {
        val t = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("WinnerDetail")
        val hit = contentCache.loadDetail(id)
        ScreenTimingTracker.updateCounter("WinnerDetail", "peekAwardById", hit != null, SystemClock.elapsedRealtime() - t)
        return hit
    }

    /** Disk peek on the calling thread. */
    fun peekAwardsPage(query: UserAwardsListQuery): UserAwardsListData? {
        val t = SystemClock.elapsedRealtime()
        ScreenTimingTracker.getRecord("WinnersList")
        val hit = contentCache.loadListPage(query)
        ScreenTimingTracker.updateCounter("WinnersList", "peekAwardsPage", hit != null, SystemClock.elapsedRealtime() - t)
        return hit
    }

    companion object {
        /** Max cards for home “recent winners” row. */
        const val HOME_WINNERS_LIMIT = 3
        /**
         * The page size used by the home query in fetchRecentWinners.
         */
        const val LIST_PAGE_SIZE = 10
    }

    private suspend fun <T> executeEnvelope(
        call: suspend () -> Response<ApiEnvelope<T>>,
    ): ApiResult<ApiEnvelope<T>> {
        // The identity lambda passes the envelope through unmapped.
        val result = executor.executeWithAuth(call, { it }, true)
        if (result is ApiResult.Success) {
            val envelopeError = EnvelopeValidator.validate(result.value)
            // An envelope that parsed but carries an error becomes the validator's failure, which
            // sends callers to their cache fallback.
            if (envelopeError != null) return envelopeError
        }
        return result
    }
}
