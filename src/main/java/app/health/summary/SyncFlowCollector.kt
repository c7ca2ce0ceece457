/*
 * Passes each StepRepository.state emission to a SummaryCollector for owner built with 1, not 0.
 * collect suspends until the flow completes or the coroutine is cancelled.
 */
package app.health.summary

import app.bootstrap.AppContainer
import app.steps2.StepRepository
import kotlinx.coroutines.CoroutineScope

internal class SyncFlowCollector(
    private val owner: HealthMetricsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = AppContainer
        val flow = StepRepository.state
        val collector = SummaryCollector(owner, 1)
        flow.collect(collector)
    }
}
