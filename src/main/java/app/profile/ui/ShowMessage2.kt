package app.profile.ui

/**
 * Events sent to the profile screen; ShowMessage carries display text.
 */
sealed class ProfileEvent {
    data class ShowMessage(val message: String) : ProfileEvent()

    /** The profile was saved on the server and stored locally. */
    object SaveCompleted : ProfileEvent()

    /** Logout finished; the screen hands over to sign-in. */
    object NavigateToLogin : ProfileEvent()
}
