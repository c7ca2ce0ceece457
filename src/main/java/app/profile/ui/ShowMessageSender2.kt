package app.profile.ui

import app.ui.MessageHost

internal suspend fun showProfileEvent(messageHost: MessageHost, event: ProfileEvent) {
    // The cast expects only ShowMessage; any other subtype throws ClassCastException.
    messageHost.show((event as ProfileEvent.ShowMessage).message)
}
