/*
 * Asks the dashboard repository to add one cup, with no amount given.
 */
package app.hydration2

class ResetCoroutine(
    private val owner: WaterDashboardViewModel
) {
    suspend operator fun invoke() {
        owner.repository.addCup()
    }
}
