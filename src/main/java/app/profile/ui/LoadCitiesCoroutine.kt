/*
 * Loads a province's cities into the profile state and marks citiesLoading for the duration of the
 * fetch. It picks the selected city from the requested id, the current selection and the saved
 * city name. On success it starts the district load for that city, forwarding the district, ward
 * and village ids so each lower level can choose its own selection.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Fetches the cities of a province, resolves the selected city and then loads its districts.
 */
internal class LoadCitiesCoroutine(
    val viewModel: ProfileViewModel,
    val provinceId: Int,
    val cityId: Int?,
    val districtId: Int?,
    val wardId: Int?,
    val villageId: Int?,
) {
    suspend fun run() {
        viewModel.mutableState.update { it.copy(citiesLoading = true) }
        val result = viewModel.profileRepository.fetchCities(provinceId)
        if (result is ApiResult.Success) {
            val saved = viewModel.profileStore.load()
            // The current selectedCity is read before the update below, so it can be offered to
            // resolveItem as a fallback.
            val selected = viewModel.resolveItem(cityId, result.value, viewModel.mutableState.value.selectedCity, saved.cityName)
            viewModel.mutableState.update {
                it.copy(cities = result.value, selectedCity = selected, citiesLoading = false)
            }
            // When no city was resolved, the requested cityId is used instead, e.g. selected null
            // and cityId 12 still loads the districts of 12.
            val selectedCityId = selected?.id ?: cityId
            // A null, zero or negative id skips the district load, and the district list keeps
            // what it held.
            if (selectedCityId != null && selectedCityId > 0) {
                // The district load is launched in viewModelScope rather than awaited, so run
                // returns as soon as the cities are stored.
                viewModel.viewModelScope.launch {
                    LoadDistrictsCoroutine(viewModel, selectedCityId, districtId, wardId, villageId).run()
                }
            }
        } else {
            // A failed fetch only clears the flag; the city list and selection stay as they were.
            viewModel.mutableState.update { it.copy(citiesLoading = false) }
        }
    }
}
