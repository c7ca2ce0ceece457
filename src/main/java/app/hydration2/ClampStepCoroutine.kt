package app.hydration2

import hydration.HistoryView

class ClampStepCoroutine(
    private val owner: WaterDashboardViewModel
) {
    // Moves the selected history range one step forward, but never past the current one (offset 0).
    suspend operator fun invoke() {
        val value = owner.state.value
        when (value.historyView) {
            HistoryView.WEEK -> {
                // For example, weekOffset -1 builds offset 0. At 0 nothing is rebuilt and no state
                // changes.
                if (value.weekOffset < 0) owner.repository.setWeekOffset(value.weekOffset + 1)
            }
            HistoryView.MONTH -> {
                if (value.monthOffset < 0) owner.repository.setMonthOffset(value.monthOffset + 1)
            }
        }
    }
}
