package startup

import collectors.ViewModelCollector
import events.AuthEvents

internal class AuthCollectJob(
    private val viewModel: AuthViewModel,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        AuthEvents.changes.collect(ViewModelCollector(4, viewModel))
    }
}
