package app.hydration2

import app.compose.SaverLambda
import kotlinx.coroutines.flow.distinctUntilChanged

class CollectFlowCoroutine(
    private val owner: WaterDashboardViewModel
) {
    // Collects the values derived from the dashboard state, skipping equivalent repeats.
    suspend operator fun invoke() {
        // collect suspends as long as the upstream emits. Cancelling the calling coroutine stops
        // it.
        StateMapFlow(0, owner.state)
            .distinctUntilChanged(SaverLambda(9))
            .collect(ListViewModel)
    }
}
