/*
 * Copies the step goal from each user preferences emission into the home state, converted with
 * toInt.
 */
package app.home

import app.bootstrap.AppContainer
import app.preferences.UserPreferencesStore

class PreferencesCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        UserPreferencesStore.state.collect { prefs ->
            viewModel.updateState { it.copy(stepsGoal = prefs.stepGoal.toInt()) }
        }
    }
}
