/*
 * Feeds flow values into HealthMetricsViewModel: kind 0 takes each emission as the step history
 * list, and any other kind takes it as today's session state.
 */
package app.health.summary

import kotlinx.coroutines.flow.FlowCollector
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import steps.TodaySessionState

class SummaryCollector(private val state: HealthMetricsViewModel,
                                    private val kind: Int) : FlowCollector<Any?> {
    /**
     * History is stored before updateState and refreshHistory so both see the new list, whereas
     * the session branch calls only refreshHistory.
     */
    suspend fun emitHistory(value: List<DailyStepSummaryEntity>) {
        state.history = value
        state.updateState()
        state.refreshHistory()
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> emitHistory(value as List<DailyStepSummaryEntity>)
            else -> {
                val sample = value as TodaySessionState
                state.steps = sample.todaySteps
                state.calorieTotal = sample.todayCalories
                state.totalSteps = sample.rawTotalStepsToday
                state.refreshHistory()
            }
        }
    }
}
