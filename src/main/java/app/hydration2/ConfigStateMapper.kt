/*
 * Builds the settings UI state from three inputs. A pending config replaces the previous state's
 * config, isSaving is true only for Loading, and isSaved is true only for Success.
 */
package app.hydration2

import app.ui.controls.HeartRateState
import hydration.HydrationConfig
import hydration.HydrationSettingsUiState

class ConfigStateMapper {
    // Mapper -> Pure function that maps data/state to HydrationSettingsUiState
    operator fun invoke(
        configState: HydrationSettingsUiState,
        config: HydrationConfig?,
        loadState: HeartRateState
    ): HydrationSettingsUiState =
        HydrationSettingsUiState(
            config = config ?: configState.config,
            isSaving = loadState == HeartRateState.Loading,
            isSaved = loadState == HeartRateState.Success
        )
}
