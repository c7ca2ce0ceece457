package app.brands.state

import kotlinx.coroutines.delay

/**
 * Waits half a second, then reloads.
 */
suspend fun WinnersViewModel.refresh() {
    // A cancellable delay: cancelling during these 500 ms skips reload.
    delay(500)
    reload()
}
