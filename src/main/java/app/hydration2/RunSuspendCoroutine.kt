/*
 * Asks the dashboard repository to remove the last added cup.
 */
package app.hydration2

class RunSuspendCoroutine(
    private val owner: WaterDashboardViewModel
) {
    suspend operator fun invoke() {
        owner.repository.removeLastCup()
    }
}
