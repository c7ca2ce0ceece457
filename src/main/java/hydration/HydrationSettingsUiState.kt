/*
 * Screen state for editing a HydrationConfig, with saving and saved flags.
 */
package hydration

data class HydrationSettingsUiState(
    val config: HydrationConfig = HydrationConfig(),
    val isSaving: Boolean = false,
    val isSaved: Boolean = false
)
