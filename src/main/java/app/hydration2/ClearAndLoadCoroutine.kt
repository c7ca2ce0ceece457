package app.hydration2

class ClearAndLoadCoroutine(
    private val owner: HydrationSettingsViewModel
) {
    // Drops the pending config, then reloads the settings state.
    suspend operator fun invoke() {
        // Clearing first means the refresh never runs while the old pending config is still set.
        owner.pendingConfig.value = null
        owner.repository.refreshSettingsState()
    }
}
