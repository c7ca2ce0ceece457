package app.profile.ui

import app.ui.MessageHost

internal suspend fun showProfileEvent(messageHost: MessageHost, event: ProfileEvent) {
    // Only ShowMessage is shown; other subtypes are ignored here.
    if (event is ProfileEvent.ShowMessage) messageHost.show(event.message)
}
