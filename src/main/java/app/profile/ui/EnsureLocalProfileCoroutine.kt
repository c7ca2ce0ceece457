/*
 * Shows a stored local profile at once, clears loading, then refreshes from the server; without
 * one, it bootstraps first and refreshes only if bootstrap set no load error.
 */
package app.profile.ui

import kotlinx.coroutines.flow.update

class EnsureLocalProfileCoroutine(private val viewModel: ProfileViewModel) {
    suspend fun run() {
        if (viewModel.profileStore.hasLocalProfile()) {
            viewModel.loadLocalProfile()
            viewModel.mutableState.update { it.copy(isLoading = false, loadError = null) }
            viewModel.refreshFromServer()
            return
        }

        viewModel.bootstrap()
        if (viewModel.mutableState.value.loadError == null) {
            viewModel.refreshFromServer()
        }
    }
}
