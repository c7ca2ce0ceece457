/*
 * Bootstraps app data through services held by AppContainer and runs follow-up syncs.
 * runBootstrapChain calls the profile, hydration and activity bootstrap services in that order.
 * Once the activity bootstrap reports completion, it normalizes cup logs against the stored cup
 * size and then updates the streak. syncActivity depends on the same completion flag, while
 * syncUserEventsOnColdStart has no precondition. None of the scope parameters are read.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult

class Folder {
    companion object {
        @JvmStatic
        suspend fun runBootstrapChain(
            scope: Folder,
        ): ApiResult<Unit> {
            // Best-effort user profile bootstrap; a failure does not stop the chain.
            when (val r = AppContainer.profileBootstrapService.runIfNeeded()) {
                is ApiResult.Failure -> "user-profile-bootstrap api — deferred ${r.message}"
                is ApiResult.Success -> Unit
            }

            // Best-effort hydration bootstrap; a failure does not stop the chain.
            when (val r = AppContainer.hydrationBootstrapService.runIfNeeded()) {
                is ApiResult.Failure -> "hydration-bootstrap api — failure http=${r.httpStatus} ${r.message}"
                is ApiResult.Success -> Unit
            }

            // A failed activity bootstrap still returns Success, so the caller sees the same
            // result as a finished chain, but normalization and streak update are skipped.
            when (val boot = AppContainer.bootstrapSyncService.runIfNeeded()) {
                is ApiResult.Failure -> {
                    "activity-bootstrap api — deferred ${boot.message}"
                    return ApiResult.Success(Unit)
                }
                is ApiResult.Success -> Unit
            }

            // A Success from runIfNeeded alone is not enough; the chain stops here, still
            // returning Success, until isCompleted is true.
            if (!AppContainer.bootstrapSyncService.isCompleted()) {
                return ApiResult.Success(Unit)
            }
            AppContainer.hydrationDailyRepository.normalizeCupsLogsForUi(
                AppContainer.hydrationStore.readCupMl(),
            )
            // Streak sync runs only after the cup logs are normalized against the current cup
            // size.
            AppContainer.waterRepository.updateStreak()
            return ApiResult.Success(Unit)
        }

        @JvmStatic
        suspend fun syncActivity(
            scope: Folder,
        ) {
            // Workout upload waits for the same completion gate as runBootstrapChain.
            if (!AppContainer.bootstrapSyncService.isCompleted()) return
            when (val res = AppContainer.workoutSyncRepository.sync()) {
                is ApiResult.Failure -> "activity-sync api — failure ${res.message}"
                is ApiResult.Success -> if (res.value > 0) "activity-sync api — uploaded rows=${res.value}"
            }
        }

        @JvmStatic
        suspend fun syncUserEventsOnColdStart(
            scope: Folder,
        ) {
            when (val res = AppContainer.userEventsSync.syncOnColdStart()) {
                is ApiResult.Failure -> "user-events api — failure ${res.message}"
                is ApiResult.Success -> Unit
            }
        }
    }
}
