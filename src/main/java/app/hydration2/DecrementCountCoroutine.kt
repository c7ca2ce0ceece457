/*
 * Steps the week or month history range back by one, depending on the current history view.
 */
package app.hydration2

import hydration.HistoryView

class DecrementCountCoroutine(
    private val owner: WaterDashboardViewModel
) {
    // Moves the selected history range one step back.
    suspend operator fun invoke() {
        val value = owner.state.value
        when (value.historyView) {
            // Starts from the current offset, so 0 becomes -1, and no lower limit is checked.
            HistoryView.WEEK -> owner.repository.setWeekOffset(value.weekOffset - 1)
            HistoryView.MONTH -> owner.repository.setMonthOffset(value.monthOffset - 1)
        }
    }
}
