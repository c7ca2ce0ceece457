package startup

import eventbus.UiEventBus

internal class AuthCollectJob(
    private val viewModel: AuthViewModel,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun run() {
        // Each completed logout signs the gate out.
        UiEventBus.logoutCompleted.collect {
                viewModel.mutableAuthenticated.value = false
        }
    }
}
