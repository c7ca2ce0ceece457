package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Fetches the gender types and keeps the current selection when the saved one is not found.
 */
internal class LoadGenderTypesCoroutine(
    val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        val result = viewModel.profileRepository.fetchGenderTypes()
        if (result is ApiResult.Success) {
            val saved = viewModel.profileStore.load()
            // If the saved gender is not in the fetched list, the current selection is kept
            // instead of being cleared.
            viewModel.mutableState.update {
                it.copy(
                    genderTypes = result.value,
                    selectedGender = ProfileViewModel.findGender(saved, result.value)
                        ?: it.selectedGender,
                )
            }
        }
    }
}
