/*
 * Receives each summary, possibly null, and reads the last stored sensor total from the holder's
 * store. It hands both to StepRepository.updateSummary with 0L, so the repository keeps its
 * previous sensor timestamp.
 */
package app.steps2

import app.steps.StepMetaHolder
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import kotlinx.coroutines.flow.FlowCollector

class SummaryCollector(
    private val sensorSource: StepMetaHolder,
    private val calculateCalories: StepSensorDispatcher
) : FlowCollector<DailyStepSummaryEntity?> {
    override suspend fun emit(value: DailyStepSummaryEntity?) {
        updateStepTotal(value)
    }

    private suspend fun updateStepTotal(summary: DailyStepSummaryEntity?) {
        val totalSensorSteps = sensorSource.store.readLong("step_last_sensor_total")
        StepRepository.updateSummary(summary, calculateCalories, totalSensorSteps, 0L)
    }
}
