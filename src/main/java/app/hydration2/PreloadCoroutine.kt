package app.hydration2

import hydration.ReminderAction

class PreloadCoroutine(
    private val viewModel: WaterDashboardViewModel,
    private val action: ReminderAction
) {
    /**
     * Runs inside the dashboard's viewModelScope, so it is cancelled when that view model is
     * cleared.
     */
    suspend fun run() {
        viewModel.repository.publishState(action)
    }
}
