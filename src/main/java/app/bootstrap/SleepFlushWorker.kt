package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.ApiResult.Failure
import com.quavevex.gam_iran.core.shared.ApiResult.Success

internal class SleepFlushWorker(private val context: Folder) {
    suspend fun run(): ApiResult<Unit> {
        // After one complete pass, every later call returns success without doing any work.
        if (SerialTaskRunner.RUNNING.get()) {
            return Success(Unit)
        }
        // A database that is not ready yet is reported as a retryable failure.
        if (!ServiceLocator.ensureDatabaseInitialized()) {
            return Failure(
                message = "پایگاه داده هنوز آماده نیست.",
                retryable = true,
            )
        }
        // RUNNING stays unset here, so the next call tries again once signed in.
        if (!ServiceLocator.authRepository.isAuthenticated()) {
            return Success(Unit)
        }
        context.runBootstrapChain()
        context.syncActivity()
        context.syncUserEventsOnColdStart()
        if (ServiceLocator.isSleepTrackingEnabled()) {
            ServiceLocator.sleepTrackingCoordinator.flushInProgressIfNeeded()
        }
        // Set only after every step returns; an exception leaves it unset.
        SerialTaskRunner.RUNNING.set(true)
        return Success(Unit)
    }
}
