/*
 * Starts the app's core services once the user profile is loaded and the database is ready. run
 * first copies the stored profile into UserProfileStateHolder, then initializes the database off
 * the main thread. If that fails it logs and stops, so no sync job starts. If it succeeds it
 * starts the heart-rate sync, binds yesterday's sleep state and refreshes the step summary, each
 * of the two background jobs being launched at most once per process by a checked flag.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder
import app.database.DatabaseInitializer
import app.database.Failed
import app.database.ReadyState
import heartrate.HeartRateSyncJob
import heartrate.HeartRateSyncStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import startup.ErrorLogger
import app.steps2.StepRepository

class AppBootstrapper {

    internal suspend fun run() {
        UserProfileStateHolder.syncFromStore(AppContainer.userProfileStore)

        val database = AppContainer.database
        val appMetaStore = AppContainer.appMetaStore
        // Database setup runs on Dispatchers.IO, and run suspends until it returns Failed or
        // ReadyState.
        val dbResult = withContext(Dispatchers.IO) {
            DatabaseInitializer(
                appMetaStore = appMetaStore,
                database = database,
            ).initialize()
        }

        when (dbResult) {
            is Failed -> {
                ErrorLogger.log(
                    tag = "CoreModule",
                    message = "Database init failed; bootstrap and sync will retry on next launch",
                    throwable = dbResult.cause,
                )
                // Returning here leaves the heart-rate and step flags unset, so a later run can
                // still start them.
                return
            }
            is ReadyState -> {
                val heartRateRepository = AppContainer.heartRateRepository
                // The unlocked check skips the lock once started; the second check inside it stops
                // two racing callers from both launching the job.
                if (!HeartRateSyncStarter.started) {
                    synchronized(HeartRateSyncStarter) {
                        if (!HeartRateSyncStarter.started) {
                            // The flag is set before launch, so a caller that enters the lock next
                            // sees it even before the job begins.
                            HeartRateSyncStarter.started = true
                            HeartRateSyncStarter.scope.launch {
                                HeartRateSyncJob(heartRateRepository).run()
                            }
                        }
                    }
                }
                YesterdaySleepStateHolder.bind(AppContainer.sleepSessionRepository)

                val dailyStepRepository = AppContainer.dailyStepRepository
                val stepSessionMetaStore = AppContainer.stepSessionMetaStore
                val dailyCalorieCalculator = AppContainer.dailyCalorieCalculator
                // Same once-only guard for the step summary refresh, keyed on
                // StepRepository.isInitialized.
                if (StepRepository.isInitialized) Unit
                else synchronized(StepRepository) {
                    // return@synchronized leaves only the lock block, not run.
                    if (StepRepository.isInitialized) return@synchronized
                    StepRepository.isInitialized = true
                    StepRepository.scope.launch {
                        // calculate is passed as the onResult callback, so the refreshed summary
                        // goes to dailyCalorieCalculator.
                        StepRepository.refreshSummary(
                            database = dailyStepRepository,
                            sensorSource = stepSessionMetaStore,
                            onResult = dailyCalorieCalculator::calculate,
                        )
                    }
                }
            }
        }
    }
}
