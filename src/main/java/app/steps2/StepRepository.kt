/*
 * Keeps today's step session as a process-wide StateFlow, with its scope on the main dispatcher.
 * updateSummary merges a database summary into the current state, taking the larger value for each
 * counter so that a stale or partial read never lowers what is shown. refreshSummary reads today's
 * summary and the stored sensor total, then runs the same merge, while publish replaces the state
 * outright.
 */
package app.steps2

import app.database.DailyStepSyncManager
import app.steps.StepMetaHolder
import steps.TodaySessionState
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object StepRepository {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val _state = MutableStateFlow(TodaySessionState(0L, 0L, 24))
    val state: StateFlow<TodaySessionState> = _state.asStateFlow()
    @Volatile var isInitialized = false

    fun publish(update: TodaySessionState) {
        _state.value = update
    }

    fun updateSummary(summary: DailyStepSummaryEntity?, calculateCalories: (Int) -> Double, totalSensorSteps: Long, lastUpdateEpochMillis: Long) {
        val current = _state.value
        // Zero means no timestamp was supplied, so the previous one is kept; both refreshSummary
        // and SummaryCollector pass 0L.
        val effectiveUpdateTime = if (lastUpdateEpochMillis > 0L) lastUpdateEpochMillis else current.lastSensorTimestamp

        // A missing or stale summary only advances the sensor bookkeeping
        if (summary == null || summary.date != DateUtils.todayKey()) {
            _state.value = TodaySessionState.copy(current, 0,
                maxOf(totalSensorSteps, current.lastSensorValue),
                effectiveUpdateTime, 2
            )
            return
        }
        // Counts only grow within a day: a summary of 500 against a current 620 keeps 620.
        val todaySteps = maxOf(summary.stepCount, current.todaySteps)
        val todayRawSteps = maxOf(summary.rawStepCount, current.rawTotalStepsToday)
        val persistedCalories = summary.caloriesBurned.takeIf { it > 0.0 }
        // A stored value of 0.0 or less counts as missing, and the figure is recalculated from
        // todaySteps.
        val recalculatedCalories = persistedCalories
            ?: calculateCalories(todaySteps)
        // Because calculateCalories(todaySteps) is also in the max, the result is never below the
        // recalculated figure, even when a positive persisted value is smaller.
        val todayCalories = maxOf(recalculatedCalories, current.todayCalories, calculateCalories(todaySteps))

        val finalSensorTotal = maxOf(totalSensorSteps, current.lastSensorValue)

        _state.value = TodaySessionState(
            todaySteps,
            todayRawSteps,
            todayCalories,
            finalSensorTotal,
            effectiveUpdateTime,
            todaySteps % 100
        )
    }

    suspend fun refreshSummary(database: DailyStepSyncManager, sensorSource: StepMetaHolder,
                               onResult: (Int) -> Double) {
        val summary = database.dailyStepSummaryDao.getSummaryByDate(DateUtils.todayKey())
        val totalSensorSteps = sensorSource.appMetaStore.readLong("step_last_sensor_total")
        updateSummary(summary, onResult, totalSensorSteps, 0L)
    }
}
