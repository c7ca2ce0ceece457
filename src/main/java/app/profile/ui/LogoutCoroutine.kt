/*
 * Hides the logout dialog, waits for logout, then emits NavigateToLogin only after logout returns.
 */
package app.profile.ui

import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.logoutCoroutine() {
    mutableState.update { it.copy(showLogoutDialog = false) }
    logoutManager.logout()
    mutableEvents.emit(ProfileEvent.NavigateToLogin)
}
