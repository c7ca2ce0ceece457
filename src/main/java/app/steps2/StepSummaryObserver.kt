/*
 * Watches the daily_step_summary table and feeds each distinct summary value to a
 * SummaryCollector, which folds it into StepRepository. invoke suspends for as long as the
 * collection runs.
 */
package app.steps2

import app.database.DailyStepSummaryManager
import app.database.TodaySummaryFlow
import app.queries.QueryLambdas
import app.room.TableFlows
import app.steps.StepMetaHolder
import kotlinx.coroutines.flow.distinctUntilChanged

class StepSummaryObserver(
    private val database: DailyStepSummaryManager,
    private val sensorSource: StepMetaHolder,
    private val onResult: StepSensorDispatcher
) {
    suspend operator fun invoke() {
        // Re-emits whenever the daily_step_summary table changes
        val summaryRows = TableFlows.observe(
            database.dailyStepSummaryDao.db,
            arrayOf("daily_step_summary"),
            QueryLambdas(14)
        )
        // distinctUntilChanged drops consecutive equal summaries, so table writes that leave the
        // emitted value unchanged do not rerun the merge.
        TodaySummaryFlow(0, summaryRows)
            .distinctUntilChanged()
            .collect(SummaryCollector(sensorSource, onResult))
    }
}
