/*
 * Runs four refresh steps one after another, each handed one injected dependency: the step
 * summary, then heart rates, then yesterday's sleep state, then the water dashboard. The class
 * holds no state beyond these collaborators.
 */
package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.sleep.SleepSessionRepository
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder
import app.database.DailyStepSyncManager
import app.database.HeartRateSyncRepository
import heartrate.BootstrapChainContinuation
import hydration.HydrationDashboardManager
import app.steps.StepMetaHolder
import app.steps2.StepRepository

class ActivityStateRefresh(
    private val dailyStepRepository: DailyStepSyncManager,
    private val stepSessionMetaStore: StepMetaHolder,
    private val calculateCalories: (Int) -> Double,
    private val heartRateRepository: HeartRateSyncRepository,
    private val sleepSessionRepository: SleepSessionRepository,
    private val waterRepository: HydrationDashboardManager,
) {
    /** Refreshes step, heart-rate, sleep and water state from the local database. */
    suspend fun fromDatabase() {
        // The injected Int-to-Double function is passed through as the onResult callback. This
        // class never calls it itself.
        StepRepository.refreshSummary(
            database = dailyStepRepository,
            sensorSource = stepSessionMetaStore,
            onResult = calculateCalories,
        )
        BootstrapChainContinuation.syncHeartRates(heartRateRepository)
        YesterdaySleepStateHolder.refresh(sleepSessionRepository)
        waterRepository.refreshDashboard()
    }
}
