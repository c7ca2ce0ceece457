/*
 * Fetches provinces, stores them with a chosen province, then launches a separate coroutine in the
 * view model's scope to load its cities, so this function returns before the cities arrive.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun loadProvinces(
    viewModel: ProfileViewModel2,
    selectedProvinceId: Int?,
    selectedCityId: Int?
) {
    when (val result = viewModel.profileRepository.fetchProvinces()) {
        is ApiResult.Success -> {
            // A positive id falls back from the fetched list to the current selection, then to an
            // item built from the stored province name; a null or non-positive id keeps the
            // current selection.
            val selectedProvince = selectedProvinceId
                ?.takeIf { it > 0 }
                ?.let { provinceId ->
                    result.value.firstOrNull { it.id == provinceId }
                        ?: viewModel._uiState.value.selectedProvince
                        ?: IdNameItem(provinceId, viewModel.profileStore.load().provinceName)
                }
                ?: viewModel._uiState.value.selectedProvince

            viewModel._uiState.update {
                it.copy(provinces = result.value, selectedProvince = selectedProvince)
            }
            // With no province chosen, no cities are fetched.
            selectedProvince?.id?.let { provinceId ->
                viewModel.viewModelScope.launch {
                    loadCities(viewModel, provinceId, selectedCityId)
                }
            }
        }

        is ApiResult.Failure -> Unit
    }
}
