package app.profile.ui

/**
 * Events sent to the profile screen; ShowMessage carries display text.
 */
sealed class ProfileEvent {
    data class ShowMessage(val message: String) : ProfileEvent()
}
