/*
 * Passes the given history view to the view model's repository when run.
 */
package app.hydration2

import hydration.HistoryView

class PreloadCoroutine(
    private val viewModel: WaterDashboardViewModel,
    private val view: HistoryView
) {
    suspend fun run() {
        viewModel.repository.setHistoryView(view)
    }
}
