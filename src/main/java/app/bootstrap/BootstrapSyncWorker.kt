/*
 * Runs the foreground bootstrap pass: profile bootstrap, activity bootstrap, activity sync and a
 * throttled sleep flush. Each early exit and each API failure still yields Success, so callers
 * cannot tell a skipped run from a completed one.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.ApiResult.Failure
import com.quavevex.gam_iran.core.shared.ApiResult.Success

internal class BootstrapSyncWorker(private val context: Folder) {
    suspend fun run(): ApiResult<Unit> {
        // With no ready database or no signed-in user, nothing runs and Success is returned.
        if (!AppContainer.ensureDatabaseInitialized()) {
            return Success(Unit)
        }
        if (!AppContainer.authRepository.isAuthenticated()) {
            return Success(Unit)
        }
        val profileResult = AppContainer.profileBootstrapService.runIfNeeded()
        // A failed profile bootstrap does not stop the activity bootstrap that follows.
        when (profileResult) {
            is Success -> Unit
            is Failure -> {
                // The outcome text is built but not reported anywhere.
                val outcome = "foreground retry deferred " + profileResult.message
                val message = "user-profile-bootstrap api \u2014 " + outcome
            }
        }
        val result = AppContainer.bootstrapSyncService.runIfNeeded()
        when (result) {
            is Success -> Unit
            is Failure -> {
                // The outcome text is built but not reported anywhere.
                val outcome = "foreground retry deferred " + result.message
                val message = "activity-bootstrap api \u2014 " + outcome
            }
        }

        // Activity sync runs whether or not either bootstrap call succeeded.
        Folder.syncActivity(context)
        // The sleep flush waits until the activity bootstrap reports completion.
        if (!AppContainer.bootstrapSyncService.isCompleted()) {
            return Success(Unit)
        }
        val now = System.currentTimeMillis()
        // Flush sleep data at most once every 15 minutes.
        if (now - SerialTaskRunner.lastRunStartMillis.get() < 900_000L) {
            // With lastRunStartMillis at 0 the difference exceeds 900,000 ms and the flush goes
            // ahead; 600,000 ms after the last one it returns here.
            return Success(Unit)
        }
        if (AppContainer.isSleepTrackingEnabled()) {
            AppContainer.sleepTrackingCoordinator.flushInProgressIfNeeded()
        }
        // The time is stored only after the flush, using a fresh clock read rather than now.
        SerialTaskRunner.lastRunStartMillis.set(System.currentTimeMillis())
        return Success(Unit)
    }
}
