/*
 * Runs one step sync: it upserts the daily summary for the given sensor settings, then stores the
 * last sensor total, with negative totals saved as 0.
 */
package app.steps

import app.di.StepDeps

class StepSyncCoroutine(
    private val deps: StepDeps,
    private val sensorSource: String,
    private val sensorType: Int,
    private val mode: Int,
    private val threshold: Double,
    private val lastTotal: Long
) {
    suspend fun run() {
        deps.dailySync.upsertDailySummary(sensorSource, sensorType, mode, threshold, "step_tracking_service")
        deps.metaHolder.appMetaStore.writeLong("step_last_sensor_total", lastTotal.coerceAtLeast(0L))
    }
}
