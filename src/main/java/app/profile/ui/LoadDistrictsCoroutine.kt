/*
 * Loads a city's districts into the profile state and marks districtsLoading for the duration of
 * the fetch. It picks the selected district from the requested id, the current selection and the
 * saved district name. On success it hands the chosen district, along with the ward and village
 * ids, to loadRuralDistrictsJob, which continues the cascade one level down.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Fetches the districts of a city, resolves the selected district and then loads its rural districts.
 */
internal class LoadDistrictsCoroutine(
    val viewModel: ProfileViewModel,
    val cityId: Int,
    val districtId: Int?,
    val wardId: Int?,
    val villageId: Int?,
) {
    suspend fun run() {
        viewModel.mutableState.update { it.copy(districtsLoading = true) }
        val result = viewModel.profileRepository.fetchDistricts(cityId)
        if (result is ApiResult.Success) {
            val saved = viewModel.profileStore.load()
            // The current selectedDistrict is read before the update, so it can be passed to
            // resolveItem as a fallback.
            val selected = viewModel.resolveItem(districtId, result.value, viewModel.mutableState.value.selectedDistrict, saved.districtName)
            viewModel.mutableState.update {
                it.copy(districts = result.value, selectedDistrict = selected, districtsLoading = false)
            }
            // If nothing was resolved, the requested districtId is used, so rural districts still
            // load for an id missing from the fetched list.
            val selectedDistrictId = selected?.id ?: districtId
            // A null, zero or negative id stops the cascade at this level.
            if (selectedDistrictId != null && selectedDistrictId > 0) {
                viewModel.viewModelScope.launch {
                    // This runs as a separate coroutine in viewModelScope, so run does not wait
                    // for the rural districts.
                    viewModel.loadRuralDistrictsJob(selectedDistrictId, wardId, villageId)
                }
            }
        } else {
            // On failure only the flag is cleared; the districts and selection stay as they were.
            viewModel.mutableState.update { it.copy(districtsLoading = false) }
        }
    }
}
