/*
 * Follows the hydration settings and rebuilds the health state from the user's age on each
 * emission, until the coroutine is cancelled.
 */
package app.home

import app.bootstrap.AppContainer

class HealthSummaryCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        val settings = AppContainer.instance.hydrationSettingsSync.state
        settings.collect { settings ->
            val age = settings.data.age
            // An emission with no age leaves the state unchanged.
            if (age != null) {
                viewModel.updateState { it.copy(healthState = viewModel.buildHealthState(age, null)) }
            }
        }
    }
}
