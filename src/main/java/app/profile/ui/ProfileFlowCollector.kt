/*
 * Forwards each message from the view model's event flow to the error reporter, each in its own
 * coroutine launched in the given scope.
 */
package app.profile.ui

import app.stats.ui.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ProfileFlowCollector(
    private val viewModel: ProfileViewModel2,
    private val sink: ErrorReporter
) {

    suspend fun collect(scope: CoroutineScope) {
        // Suspends until the flow completes; each emit returns without waiting for its report to
        // finish.
        viewModel.eventFlow.collect(DispatchCollector(scope, sink))
    }
}

private class DispatchCollector(
    private val scope: CoroutineScope,
    private val sink: ErrorReporter
) : FlowCollector<ShowMessage> {

    override suspend fun emit(value: ShowMessage) {
        scope.launch { ShowMessageSender(sink, value).send() }
    }
}
