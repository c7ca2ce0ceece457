/*
 * Performs the cold-start work once per process. After coldStartDone is set every call returns
 * Success at once. An unready database yields a retryable Failure, and a signed-out user yields
 * Success without setting the flag.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.ApiResult.Failure
import com.quavevex.gam_iran.core.shared.ApiResult.Success

internal class SleepFlushWorker(private val context: Folder) {
    suspend fun run(): ApiResult<Unit> {
        if (SerialTaskRunner.coldStartDone.get()) {
            return Success(Unit)
        }
        if (!AppContainer.ensureDatabaseInitialized()) {
            return Failure(
                message = "پایگاه داده هنوز آماده نیست.",
                shouldRetry = true,
            )
        }
        // coldStartDone stays unset here, so the next call tries again once signed in.
        if (!AppContainer.authRepository.isAuthenticated()) {
            return Success(Unit)
        }
        // The bootstrap chain runs before activity and user-event sync, and the sleep flush comes
        // last.
        Folder.runBootstrapChain(context)
        Folder.syncActivity(context)
        Folder.syncUserEventsOnColdStart(context)
        if (AppContainer.isSleepTrackingEnabled()) {
            AppContainer.sleepTrackingCoordinator.flushInProgressIfNeeded()
        }
        // If any call above throws, the flag stays unset and the whole sequence runs again next
        // time.
        SerialTaskRunner.coldStartDone.set(true)
        return Success(Unit)
    }
}
