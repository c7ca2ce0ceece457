package app.hydration2

class SetCountCoroutine(
    private val owner: WaterDashboardViewModel,
    private val index: Int
) {
    suspend operator fun invoke() {
        // The index is passed through as given, with no range check here.
        owner.repository.addCustomCup(index)
    }
}
