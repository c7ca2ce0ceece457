/*
 * Shares one running refresh job among callers that overlap, handing each of them the same
 * ApiResult.
 */
package com.quavevex.gam_iran.core.auth

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * At most one token refresh in flight; concurrent callers await the same [Deferred].
 */
class RefreshTokenSingleFlight {
    private val mutex = Mutex()
    private var inFlight: Deferred<ApiResult<Unit>>? = null

    suspend fun run(scope: CoroutineScope, block: suspend () -> ApiResult<Unit>): ApiResult<Unit> {
        val job: Deferred<ApiResult<Unit>> = mutex.withLock {
            // Reuses a job that is still running; otherwise it launches a new one and stores it
            // before the lock is released.
            inFlight ?: scope.async {
                try {
                    block()
                } finally {
                    // This runs even when block throws, so the next call starts a new job rather
                    // than awaiting a finished one.
                    mutex.withLock { inFlight = null }
                }
            }.also { inFlight = it }
        }
        return job.await()
    }
}
