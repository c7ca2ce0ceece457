package app.hydration2

class EnableCoroutine(
    private val owner: WaterDashboardViewModel
) {
    suspend operator fun invoke() {
        // This only ever activates water tracking, because the flag is fixed to true.
        owner.repository.setActivated(true)
    }
}
