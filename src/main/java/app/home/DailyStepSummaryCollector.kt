/*
 * Rebuilds the home health state from every re-emitted daily step summary query; run stays
 * suspended in collect until its coroutine is cancelled.
 */
package app.home

import app.bootstrap.AppContainer
import app.shared.createTableFlow

class DailyStepSummaryCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        val trackedTables = arrayOf("daily_step_summary")
        val flow = createTableFlow(AppContainer.instance.database, trackedTables) {
            AppContainer.instance.database.stepDao().getAllDailySummary()
        }
        // An empty summary list is passed to buildHealthState as null, not as an empty list.
        flow.collect { summaries ->
            viewModel.updateState { it.copy(healthState = viewModel.buildHealthState(summaries.takeIf { it.isNotEmpty() })) }
        }
    }
}
