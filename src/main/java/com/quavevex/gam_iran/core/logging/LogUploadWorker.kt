/*
 * Runs as a WorkManager job that sets up the app container, uploads one batch of ready logs and
 * maps the result. Success ends the work, and a failure asks WorkManager to retry or gives up
 * according to shouldRetry.
 */
package com.quavevex.gam_iran.core.logging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.ApiResult

class LogUploadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        AppContainer.initialize(applicationContext)
        return when (val result = AppContainer.logRepository.uploadReadyBatch()) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Failure -> if (result.shouldRetry) Result.retry() else Result.failure()
        }
    }
}
