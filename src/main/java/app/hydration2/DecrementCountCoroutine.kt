package app.hydration2

class DecrementCountCoroutine(
    private val owner: WaterDashboardViewModel
) {
    // Moves the selected history range one step back.
    suspend operator fun invoke() {
        val value = owner.state.value
        when (value.historyRange) {
            // There is no lower bound here. For example, weekOffset 0 gives -1, then -2.
            HistoryRange.WEEK -> owner.repository.buildWeeklyState(value.weekOffset - 1)
            HistoryRange.MONTH -> owner.repository.buildMonthlyState(value.monthOffset - 1)
        }
    }
}
