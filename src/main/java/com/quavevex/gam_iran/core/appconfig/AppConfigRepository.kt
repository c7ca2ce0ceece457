/*
 * Fetches app-versions, checks the envelope, converts its data to AppConfig and caches that before
 * returning success; any failure is passed through and leaves the cache unchanged.
 */
package com.quavevex.gam_iran.core.appconfig

import app.network.ApiCaller
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import retrofit2.Response

class AppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val executor: ApiCaller,
    private val cache: AppConfigCache
) {
    suspend fun fetchAppConfig(): ApiResult<AppConfig> {
        val result = executeEnvelope { appConfigApi.fetchAppConfig() }
        return when (result) {
            is ApiResult.Success -> {
                // A valid envelope whose data is null becomes a failure, and nothing is cached.
                val data = result.value.data
                    ?: return ApiResult.Failure("app-versions response missing data")
                data.toDomain().also(cache::save).let { ApiResult.Success(it) }
            }

            is ApiResult.Failure -> result
        }
    }

    /** Runs [call] and turns a successful but invalid envelope into a failure. */
    private suspend fun <T> executeEnvelope(
        call: suspend () -> Response<ApiEnvelope<T>>
    ): ApiResult<ApiEnvelope<T>> {
        // The identity mapper keeps the whole envelope; a non-null result from EnvelopeValidator
        // replaces the success, and null keeps it.
        val result = executor.executeWithAuth(call, { it }, true)
        return when (result) {
            is ApiResult.Success -> EnvelopeValidator.validate(result.value) ?: result
            is ApiResult.Failure -> result
        }
    }
}
