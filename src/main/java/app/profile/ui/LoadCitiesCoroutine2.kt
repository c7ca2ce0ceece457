/*
 * Fetches the cities of one province, sets a loading flag for the length of the call, and then
 * decides which city stays selected.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun loadCities(
    viewModel: ProfileViewModel2,
    provinceId: Int,
    selectedCityId: Int?
) {
    // The flag is cleared on both outcomes, and a failure leaves the earlier cities and selection
    // as they were.
    viewModel._uiState.update { it.copy(citiesLoading = true) }

    when (val result = viewModel.profileRepository.fetchCities(provinceId)) {
        is ApiResult.Success -> {
            // Without a valid preferred city id the selection is cleared
            val selectedCity = selectedCityId
                ?.takeIf { it > 0 }
                ?.let { preferred ->
                    result.value.firstOrNull { it.id == preferred }
                        ?: viewModel._uiState.value.selectedCity
                }
            // A positive preferred id that is not in the fetched list keeps the current city:
            // preferred 7 with cities 3 and 5 keeps the old choice.
            viewModel._uiState.update {
                it.copy(
                    cities = result.value,
                    selectedCity = selectedCity,
                    citiesLoading = false
                )
            }
        }

        is ApiResult.Failure -> viewModel._uiState.update { it.copy(citiesLoading = false) }
    }
}
