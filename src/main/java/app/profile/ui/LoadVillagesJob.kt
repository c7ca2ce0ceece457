/*
 * Fetches the villages of a rural district while villagesLoading is set, and on success stores the
 * list together with the village that resolveItem picks. On failure it only clears the flag and
 * keeps the earlier villages.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel.loadVillagesJob(ruralDistrictId: Int, villageId: Int?) {
    mutableState.update { it.copy(villagesLoading = true) }
    when (val r = profileRepository.fetchVillages(ruralDistrictId)) {
        is ApiResult.Success -> {
            val userInfo = profileStore.load()
            val selected = resolveItem(villageId, r.value, mutableState.value.selectedVillage, userInfo.villageName)
            mutableState.update { it.copy(villages = r.value, selectedVillage = selected, villagesLoading = false) }
        }
        is ApiResult.Failure -> mutableState.update { it.copy(villagesLoading = false) }
    }
}
