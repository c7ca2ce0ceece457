/*
 * Loads the profile option lists and the saved user info, then puts the lists and the chosen
 * entries into the view state in one update. The four fetches run one after another, and a failed
 * fetch gives an empty list without stopping the others. Each selection tries a fetched item with
 * the stored id first, then the state's current selection, then an item built from the stored id
 * and name. When a positive province id is stored, a cities coroutine is then launched to load the
 * place lists below it.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ProfileViewModel.loadProfileOptionsJob() {
    // The profile store is read once, before any fetch, and every selection below uses this one
    // snapshot.
    val userInfo = profileStore.load()
    val provinces = when (val r = profileRepository.fetchProvinces()) {
        is ApiResult.Success -> r.value
        is ApiResult.Failure -> emptyList()
    }
    // Organizations list starts with a "not selected" placeholder entry
    val organizations = when (val r = profileRepository.fetchOrganizations()) {
        is ApiResult.Success -> buildList {
            add(IdNameItem(0, "انتخاب نشده"))
            addAll(r.value)
        }
        is ApiResult.Failure -> emptyList()
    }
    val activityPatterns = when (val r = profileRepository.fetchActivityPatterns()) {
        is ApiResult.Success -> r.value
        is ApiResult.Failure -> emptyList()
    }
    val genderTypes = when (val r = profileRepository.fetchGenderTypes()) {
        is ApiResult.Success -> r.value
        is ApiResult.Failure -> emptyList()
    }
    mutableState.update { current ->
        val selOrg = when {
            // If the current organization has a null or non-positive id, it stays the placeholder;
            // when the fetch failed and the list is empty, a new placeholder is built.
            current.selectedOrganization?.let { (it.id ?: 0) <= 0 } == true ->
                organizations.find { (it.id ?: 0) <= 0 } ?: IdNameItem(0, "انتخاب نشده")

            else -> {
                // A missing, zero or negative stored id gives null, which clears the selection;
                // for example, id 7 absent from the list with no current selection gives
                // IdNameItem(7, organizationName).
                val orgId = userInfo.organizationId?.toInt()?.takeIf { it > 0 }
                orgId?.let { id ->
                    organizations.find { (it.id ?: 0) == id } ?: current.selectedOrganization ?: IdNameItem(id, userInfo.organizationName)
                }
            }
        }
        current.copy(
            organizations = organizations,
            activityPatterns = activityPatterns,
            genderTypes = genderTypes,
            provinces = provinces,
            selectedGender = findGender(userInfo, genderTypes) ?: current.selectedGender,
            selectedProvince = userInfo.provinceId?.toInt()?.takeIf { it > 0 }?.let { pid ->
                provinces.find { it.id == pid } ?: current.selectedProvince ?: IdNameItem(pid, userInfo.provinceName)
            },
            selectedOrganization = selOrg,
            selectedActivityPattern = findActivityPattern(userInfo, activityPatterns) ?: current.selectedActivityPattern,
        )
    }
    // This is launched, not awaited, so the function returns once the state is updated and the
    // cities load on their own.
    userInfo.provinceId?.toInt()?.takeIf { it > 0 }?.let { pid ->
        viewModelScope.launch { LoadCitiesCoroutine(this@loadProfileOptionsJob, pid, userInfo.cityId, userInfo.districtId, userInfo.ruralDistrictId, userInfo.villageId).run() }
    }
}
