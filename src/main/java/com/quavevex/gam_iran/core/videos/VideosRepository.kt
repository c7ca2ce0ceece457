/*
 * Loads the educational video list from the network and keeps a cached copy to fall back on.
 * fetchEducationalVideos makes the call through executeEnvelope, which sends it via ApiCaller and
 * then turns envelopes flagged by EnvelopeValidator into failures. A successful list is written to
 * the cache under the "educational_videos" key, and on failure that same key is read instead.
 * peekEducationalVideos reads the cache alone. Both methods report timings and hit counters to
 * ScreenTimingTracker under the "Videos" screen.
 */
package com.quavevex.gam_iran.core.videos

import app.cache.VideosContentCache
import app.dispatch.ScreenTimingTracker
import app.network.ApiCaller
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import retrofit2.Response

class VideosRepository(
    private val videosApi: VideosApi,
    private val executor: ApiCaller,
    private val contentCache: VideosContentCache
) {

    suspend fun fetchEducationalVideos(): ApiResult<List<EducationalVideoLinkItem>> {
        val startElapsed = android.os.SystemClock.elapsedRealtime()
        ScreenTimingTracker.checkLCP("Videos")
        val response = executeEnvelope { videosApi.getEducationalVideoLinks() }
        val result = when (response) {
            is ApiResult.Success -> {
                // A null data field becomes an empty list, and that empty list is cached too,
                // replacing any earlier stored videos.
                val items = response.value.data ?: emptyList()
                contentCache.store.put(items, "educational_videos")
                ApiResult.Success(items)
            }
            is ApiResult.Failure -> {
                // Fall back to the cached list on failure
                val fallbackStart = android.os.SystemClock.elapsedRealtime()
                ScreenTimingTracker.checkLCP("Videos")
                val cached = contentCache.store.read<List<EducationalVideoLinkItem>>("educational_videos", contentCache.listType)
                ScreenTimingTracker.updateCounter("Videos", "fetchVideosFallback", cached != null, android.os.SystemClock.elapsedRealtime() - fallbackStart)
                if (cached != null) {
                    ApiResult.Success(cached)
                } else {
                    // With no cached copy, the caller gets the network or validation failure
                    // unchanged.
                    response // Return original failure if no cache
                }
            }
        }
        val duration = android.os.SystemClock.elapsedRealtime() - startElapsed
        val isSuccess = result is ApiResult.Success
        ScreenTimingTracker.recordInteraction("Videos", duration, isSuccess)
        // The "api" status is set only when the list came from the network, not when a cached
        // fallback produced the success.
        if (isSuccess && response is ApiResult.Success) ScreenTimingTracker.setStatus("Videos", "api")
        return result
    }

    fun peekEducationalVideos(): List<EducationalVideoLinkItem>? {
        val start = android.os.SystemClock.elapsedRealtime()
        ScreenTimingTracker.checkLCP("Videos")
        val result = contentCache.store.read<List<EducationalVideoLinkItem>>("educational_videos", contentCache.listType)
        ScreenTimingTracker.updateCounter("Videos", "peekEducationalVideos", result != null, android.os.SystemClock.elapsedRealtime() - start)
        return result
    }

    private suspend fun <T> executeEnvelope(
        call: suspend () -> Response<ApiEnvelope<T>>
    ): ApiResult<ApiEnvelope<T>> {
        val result = executor.executeWithAuth(
            call,
            { envelope: ApiEnvelope<T> -> envelope },
            true
        )
        // A transport-level success can still carry an error in its envelope; validate returns
        // that error as the result, or null to let the success through.
        if (result is ApiResult.Success) {
            val envelopeError = EnvelopeValidator.validate(result.value)
            if (envelopeError != null) {
                return envelopeError
            }
        }
        return result
    }
}
