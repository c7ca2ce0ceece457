package app.hydration2

class EnableCoroutine(
    private val owner: WaterDashboardViewModel
) {
    suspend operator fun invoke() {
        // This only ever enables reminders, because the flag is fixed to true.
        owner.repository.setRemindersEnabled(true)
    }
}
