/*
 * Passes the given index to the dashboard repository's add-and-publish cup call.
 */
package app.hydration2

class AwaitUnitCoroutine(
    private val owner: WaterDashboardViewModel,
    private val index: Int
) {
    suspend operator fun invoke() {
        owner.repository.addCupsAndPublish(index)
    }
}
