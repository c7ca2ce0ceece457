/*
 * Runs one save-and-sync of a hydration config for the settings view model. It reports progress
 * through the owner's save state, and it calls the success callback only when the repository
 * returns success.
 */
package app.hydration2

import app.ui.controls.HeartRateState
import com.quavevex.gam_iran.core.shared.ApiResult
import hydration.HydrationConfig

class ApiLoadCoroutine(
    private val owner: HydrationSettingsViewModel,
    private val request: HydrationConfig,
    private val onSuccess: () -> Unit
) {
    // Saves the config; the state is Loading while the call runs and Enabled again afterwards.
    suspend operator fun invoke() {
        owner.saveStateFlow.value = HeartRateState.Loading
        val result = owner.repository.saveAndSyncSettings(request)
        when (result) {
            is ApiResult.Success<*> -> {
                // The pending config is cleared only on success, so an unsaved edit is kept after
                // a failure.
                owner.pendingConfig.value = null
                owner.saveStateFlow.value = HeartRateState.Enabled
                onSuccess()
            }
            is ApiResult.Failure -> {
                owner.saveStateFlow.value = HeartRateState.Enabled
            }
        }
    }
}
