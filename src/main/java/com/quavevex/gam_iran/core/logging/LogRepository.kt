/*
 * Keeps client log messages in a local queue and uploads them in batches. enqueue stores each
 * message, stamped with device, user and time, as ready at once. uploadReadyBatch loads the
 * entries whose retry time has come and posts each one through the authenticated caller. It then
 * deletes the entries that succeeded and pushes the others back with a growing delay.
 */
package com.quavevex.gam_iran.core.logging

import android.content.Context
import com.quavevex.gam_iran.core.shared.ApiConfig
import app.network.ApiCaller
import app.persistence.dao.LogDao
import com.quavevex.gam_iran.core.auth.TokenStore
import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.DeviceInfoProvider
import com.quavevex.gam_iran.core.shared.JwtDecoder

class LogRepository(
    private val appContext: Context,
    private val logApi: LogApi,
    private val executor: ApiCaller,
    private val pendingLogDao: LogDao,
    private val tokenStore: TokenStore,
) {
    /**
     * An id of 0 and a nextRetryAt of 0 mark the entry as new and ready for the next batch; userId
     * is null when no usable token is stored.
     */
    suspend fun enqueue(message: String, logTypeId: Int = 2) =
        pendingLogDao.enqueue(
            PendingLogEntity(
                id = 0L,
                logTypeId = logTypeId,
                deviceId = DeviceInfoProvider.deviceId(context = appContext),
                message = message,
                userId = resolveUserId(tokenStore.accessToken),
                createdAt = System.currentTimeMillis(),
                attemptCount = 0,
                nextRetryAt = 0L,
            ),
        )

    /**
     * Returns Success with the number of entries uploaded, or zero when nothing is ready; a
     * failing entry is rescheduled instead of failing the whole batch.
     */
    suspend fun uploadReadyBatch(limit: Int = BATCH_SIZE): ApiResult<Int> {
        val now = System.currentTimeMillis()
        val entries = pendingLogDao.loadReady(limit = limit, now = now)
        if (entries.isEmpty()) return ApiResult.Success(value = 0)
        val uploadedIds = mutableListOf<Long>()
        entries.forEach { entry ->
            when (uploadSingle(entry = entry)) {
                is ApiResult.Success -> uploadedIds += entry.id
                is ApiResult.Failure -> scheduleRetry(entry = entry)
            }
        }
        // Deleting after the loop removes only the successful entries, in one call; rescheduled
        // entries stay queued with a later nextRetryAt.
        if (uploadedIds.isNotEmpty()) pendingLogDao.delete(ids = uploadedIds)
        return ApiResult.Success(value = uploadedIds.size)
    }

    private suspend fun uploadSingle(entry: PendingLogEntity): ApiResult<Unit> =
        executor.executeWithAuth(
            {
                logApi.postLog(
                    body = ClientLogRequest(
                        message = entry.message,
                        deviceId = entry.deviceId,
                        model = DeviceInfoProvider.model(),
                        osVersion = DeviceInfoProvider.osVersion(),
                        appVersion = ApiConfig.APP_VERSION,
                    ),
                )
            },
            { Unit },
            true,
        )

    /**
     * A missing or blank token, or a decoded id that is not positive, gives null instead of a user
     * id.
     */
    private fun resolveUserId(token: String?): Int? =
        token
            ?.takeIf(String::isNotBlank)
            ?.let(JwtDecoder::userIdFromToken)
            ?.takeIf { it > 0 }

    private suspend fun scheduleRetry(entry: PendingLogEntity) {
        val nextAttemptCount = entry.attemptCount + 1
        // Exponential backoff, capped at MAX_BACKOFF_MS.
        val backoffMs =
            (INITIAL_BACKOFF_MS * (1L shl minOf(nextAttemptCount, MAX_BACKOFF_SHIFT)))
                .coerceAtMost(MAX_BACKOFF_MS)
        pendingLogDao.upsert(
            entity = entry.copy(
                attemptCount = nextAttemptCount,
                nextRetryAt = System.currentTimeMillis() + backoffMs,
            ),
        )
    }

    companion object {
        private const val BATCH_SIZE = 20
        private const val INITIAL_BACKOFF_MS = 30_000L
        private const val MAX_BACKOFF_MS = 14_400_000L
        private const val MAX_BACKOFF_SHIFT = 6
    }
}
