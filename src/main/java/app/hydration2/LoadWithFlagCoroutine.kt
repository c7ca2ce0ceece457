package app.hydration2

class LoadWithFlagCoroutine(
    private val owner: HydrationSettingsViewModel,
    private val flag: Boolean
) {
    // Passes the given flag on to the repository.
    suspend operator fun invoke() {
        // The flag is passed as given, so this both activates and deactivates water tracking.
        owner.repository.setActivated(flag)
    }
}
