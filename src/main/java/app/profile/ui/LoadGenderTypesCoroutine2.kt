/*
 * Fetches the gender options and stores them, selecting the one that matches a positive preferred
 * id; a null, non-positive or unmatched id keeps the current choice, and a failure changes
 * nothing.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun loadGenderTypes(
    viewModel: ProfileViewModel2,
    selectedGenderId: Int?
) {
    when (val result = viewModel.profileRepository.fetchGenderTypes()) {
        is ApiResult.Success -> viewModel._uiState.update {
            it.copy(
                genderTypes = result.value,
                selectedGender = selectedGenderId
                    ?.takeIf { preferred -> preferred > 0 }
                    ?.let { preferred -> result.value.firstOrNull { option -> option.id == preferred } }
                    ?: it.selectedGender
            )
        }

        is ApiResult.Failure -> Unit
    }
}
