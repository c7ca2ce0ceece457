package app.bootstrap

import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder
import database.DatabaseInitResult
import app.database.DatabaseInitializer
import heartrate.HeartRateSyncJob
import heartrate.HeartRateSyncStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import startup.ErrorLogger
import app.steps2.StepRepository

class AppBootstrapper {

    internal suspend fun run() {
        // The profile state is synced before database init, so it does not wait on or depend on
        // the database.
        UserProfileStateHolder.syncFromStore(ServiceLocator.userProfileStore)

        val database = ServiceLocator.database
        val appMetaStore = ServiceLocator.appMetaStore
        // Database init runs on the IO dispatcher so its blocking work stays off the caller's
        // thread.
        val dbResult = withContext(Dispatchers.IO) {
            DatabaseInitializer(
                appMetaStore = appMetaStore,
                database = database,
            ).run()
        }

        when (dbResult) {
            is DatabaseInitResult.Failed -> {
                ErrorLogger.log(
                    tag = "CoreModule",
                    message = "Database init failed; bootstrap and sync will retry on next launch",
                    throwable = dbResult.cause,
                )
                // Returning here means neither sync job is started in this process run.
                return
            }
            is DatabaseInitResult.Ready -> {
                // Repositories are read here, so the launched job captures these instances.
                val heartRateRepository = ServiceLocator.heartRateRepository
                // Double-checked locking starts the heart-rate job at most once per process, even
                // if run is called concurrently.
                if (!HeartRateSyncStarter.started) {
                    synchronized(HeartRateSyncStarter) {
                        if (!HeartRateSyncStarter.started) {
                            // The flag is set before launching, so a second caller inside the lock
                            // sees it and skips.
                            HeartRateSyncStarter.started = true
                            HeartRateSyncStarter.scope.launch {
                                HeartRateSyncJob(heartRateRepository).run()
                            }
                        }
                    }
                }
                YesterdaySleepStateHolder.bind(ServiceLocator.sleepSessionRepository)

                val dailyStepRepository = ServiceLocator.dailyStepRepository
                val stepSessionMetaStore = ServiceLocator.stepSessionMetaStore
                val dailyCalorieCalculator = ServiceLocator.dailyCalorieCalculator
                // Same once-only guard for the step summary refresh, keyed on
                // StepRepository.initialized.
                if (StepRepository.initialized) Unit
                else synchronized(StepRepository) {
                    if (StepRepository.initialized) return@synchronized
                    StepRepository.initialized = true
                    StepRepository.scope.launch {
                        StepRepository.refreshSummary(
                            dailyStepRepository = dailyStepRepository,
                            stepSessionMetaStore = stepSessionMetaStore,
                            dailyCalorieCalculator = dailyCalorieCalculator::calculate,
                        )
                    }
                }
            }
        }
    }
}
