package app.health.summary

import app.bootstrap.AppContainer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body for owner that re-reads step summaries whenever the daily_step_summary table
 * changes.
 */
internal class DailyStepSummaryCollector(
    private val owner: HealthMetricsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = AppContainer.dailyStepRepository
        val flow = repository.dailyStepSummaryDao.observeAll()
        // This uses the same SummaryCollector type as SyncFlowCollector, and only the second
        // argument tells them apart: 0 here, 1 there.
        val collector = SummaryCollector(owner, 0)
        flow.collect(collector)
    }
}
