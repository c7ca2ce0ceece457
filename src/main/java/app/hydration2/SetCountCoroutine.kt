package app.hydration2

class SetCountCoroutine(
    private val owner: WaterDashboardViewModel,
    private val ml: Int
) {
    suspend operator fun invoke() {
        // ml is passed through as given, with no range check here.
        owner.repository.addCustomCup(ml)
    }
}
