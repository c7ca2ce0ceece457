/*
 * Pulls the user's hydration config from the server once and stores it locally, using flags and a
 * timestamp kept in AppMetaStore. runIfNeeded checks its preconditions in order, then calls
 * fetchAndPersist, which fetches through ApiCaller, maps the DTO with HydrationWireMapper and
 * applies it through HydrationDashboardManager. The result updates the store: success sets the
 * completed flag, a 404 sets an unavailable flag, and any other failure stamps a time that blocks
 * retries for an hour.
 */
package com.quavevex.gam_iran.core.hydration

import app.database.AppMetaStore
import app.network.ApiCaller
import com.quavevex.gam_iran.core.auth.AuthRepository
import com.quavevex.gam_iran.core.shared.ApiResult
import hydration.HydrationDashboardManager

/**
 * Loads hydration settings from `GET users/hydration-config` once for an authenticated user and
 * stores them locally. Backs off after failures and stops trying when the endpoint returns 404.
 */
class HydrationBootstrapService(
    private val authRepository: AuthRepository,
    private val hydrationApi: HydrationApi,
    private val executor: ApiCaller,
    private val appMetaStore: AppMetaStore,
    private val waterRepository: HydrationDashboardManager,
) {
    /**
     * Only the database-not-ready case returns Failure, so callers cannot tell a skip from a real
     * fetch. That Failure also returns before recordFailure runs, so it starts no backoff.
     */
    suspend fun runIfNeeded(): ApiResult<Unit> {
        if (!appMetaStore.readBoolean("db_initialized")) {
            return ApiResult.Failure(
                message = "پایگاه داده هنوز آماده نیست.",
            )
        }
        if (!authRepository.isAuthenticated()) {
            return ApiResult.Success(Unit)
        }
        if (appMetaStore.readBoolean("hydration_bootstrap_unavailable")) {
            return ApiResult.Success(Unit)
        }
        if (shouldSkipDueToBackoff()) {
            return ApiResult.Success(Unit)
        }
        // Already completed — skip re-fetch on every cold start.
        if (appMetaStore.readBoolean("hydration_bootstrap_completed")) {
            return ApiResult.Success(Unit)
        }
        return fetchAndPersist()
            .also { result ->
                when (result) {
                    is ApiResult.Success -> {
                        appMetaStore.writeBoolean("hydration_bootstrap_completed", true)
                    }
                    is ApiResult.Failure -> {
                        // A Failure with a null httpStatus, such as a response whose data is
                        // missing, counts as a non-404 error and starts the one-hour backoff.
                        recordFailure(result.httpStatus)
                        logDiag("failure http=${result.httpStatus} message=${result.message}")
                    }
                }
            }
    }

    private suspend fun shouldSkipDueToBackoff(): Boolean {
        val lastAt = appMetaStore.readLong("hydration_bootstrap_last_failure_at")
        if (lastAt == 0L) return false
        // Example: a failure stamped at 1,000,000 ms causes every call to be skipped until
        // 4,600,000 ms.
        return System.currentTimeMillis() - lastAt < FAILURE_BACKOFF_MS
    }

    private suspend fun recordFailure(httpStatus: Int?) {
        if (httpStatus == 404) {
            // Nothing in this class clears this flag, so after one 404 runIfNeeded stops calling
            // the endpoint.
            appMetaStore.writeBoolean("hydration_bootstrap_unavailable", true)
            return
        }
        appMetaStore.writeLong(
            "hydration_bootstrap_last_failure_at",
            System.currentTimeMillis(),
        )
    }

    private suspend fun fetchAndPersist(): ApiResult<Unit> {
        val envelope =
            executor.executeWithAuth(
                { hydrationApi.fetchSettings() },
                { envelope -> envelope },
                true,
            )
        return when (envelope) {
            is ApiResult.Failure -> envelope
            is ApiResult.Success -> {
                val config = envelope.value.data
                if (config == null) {
                    ApiResult.Failure(
                        message = "پاسخ تنظیمات آب ناقص است.",
                    )
                } else {
                    val local = HydrationWireMapper.toLocalConfig(config)
                    // If applySettings throws, the block in runIfNeeded is skipped, so the
                    // completed flag stays unset.
                    waterRepository.applySettings(local)
                    logDiag(
                        "persisted goalMl=${local.goalMl} cupMl=${local.cupMl} " +
                            "from=${local.fromTime} to=${local.toTime} mode=${local.mode}",
                    )
                    ApiResult.Success(Unit)
                }
            }
        }
    }

    private fun logDiag(outcome: String) {
        log("hydration-bootstrap api — $outcome")
    }

    // Diagnostic messages are not emitted.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: String) = Unit

    companion object {
        private const val FAILURE_BACKOFF_MS = 60 * 60 * 1000L
    }
}
