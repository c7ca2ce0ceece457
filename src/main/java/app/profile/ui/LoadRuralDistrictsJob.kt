/*
 * Fetches the rural districts of a district while ruralDistrictsLoading is set, stores the list
 * and the resolved selection on success, and then starts the village load. On failure it only
 * clears the flag and leaves the earlier list in place.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ProfileViewModel.loadRuralDistrictsJob(districtId: Int, ruralDistrictId: Int?, villageId: Int?) {
    mutableState.update { it.copy(ruralDistrictsLoading = true) }
    when (val r = profileRepository.fetchRuralDistricts(districtId)) {
        is ApiResult.Success -> {
            val userInfo = profileStore.load()
            val selected = resolveItem(ruralDistrictId, r.value, mutableState.value.selectedRuralDistrict, userInfo.ruralDistrictName)
            mutableState.update { it.copy(ruralDistricts = r.value, selectedRuralDistrict = selected, ruralDistrictsLoading = false) }
            // When no item is resolved, the requested id is still used; for example, a null
            // selection with id 12 still loads the villages of 12.
            val newRdId = selected?.id ?: ruralDistrictId
            if (newRdId != null && newRdId > 0) viewModelScope.launch { loadVillagesJob(newRdId, villageId) }
        }
        is ApiResult.Failure -> mutableState.update { it.copy(ruralDistrictsLoading = false) }
    }
}
