package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Fetches the activity patterns and stores them, with the saved selection, in the profile state.
 */
internal class LoadActivityPatternsCoroutine(
    val viewModel: ProfileViewModel,
) {
    /**
     * A failed fetch changes nothing, so the previous patterns and selection stay in state.
     */
    suspend fun run() {
        val result = viewModel.profileRepository.fetchActivityPatterns()
        if (result is ApiResult.Success) {
            val saved = viewModel.profileStore.load()
            // The saved choice is matched only against the list just fetched.
            viewModel.mutableState.update {
                it.copy(
                    activityPatterns = result.value,
                    selectedActivityPattern = viewModel.findActivityPattern(saved, result.value),
                )
            }
        }
    }
}
