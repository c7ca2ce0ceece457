/*
 * Bootstraps, then refreshes from the server only when bootstrap recorded no loadError.
 */
package app.profile.ui

private suspend fun ProfileViewModel.loadProfileCoroutine() {
    bootstrap()
    if (mutableState.value.loadError == null) {
        refreshFromServer()
    }
}
