/*
 * A WorkManager coroutine worker runs the app's workout sync and maps its ApiResult onto a
 * WorkManager Result. Success completes the work, and a Failure either asks to be retried or ends
 * the work, depending on its shouldRetry flag.
 */
package com.quavevex.gam_iran.core.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.ApiResult

class WorkoutSyncWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // The container is set up from the worker's own application context before
        // workoutSyncRepository is read.
        AppContainer.initialize(applicationContext)
        return when (val result = AppContainer.workoutSyncRepository.sync()) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Failure -> {
                // Result.retry lets WorkManager reschedule the work under its backoff policy,
                // while Result.failure ends it.
                if (result.shouldRetry) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }
        }
    }
}
