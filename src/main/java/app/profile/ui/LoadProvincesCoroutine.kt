/*
 * Loads the provinces into the profile state and selects the one whose id matches the saved
 * provinceId. A failed fetch leaves the state unchanged.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Fetches the provinces and selects the saved province, if any.
 */
internal class LoadProvincesCoroutine(
    val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        val result = viewModel.profileRepository.fetchProvinces()
        if (result is ApiResult.Success) {
            val saved = viewModel.profileStore.load()
            viewModel.mutableState.update {
                // With no saved provinceId, selectedProvince becomes null and any current choice
                // is dropped. With a saved id missing from the list, the current selection is
                // kept; here it refers to the state, because the let parameter is named.
                it.copy(
                    provinces = result.value,
                    selectedProvince = saved.provinceId
                        ?.toInt()
                        ?.let { provinceId ->
                            result.value.firstOrNull { it?.id == provinceId }
                                ?: it.selectedProvince
                        },
                )
            }
        }
    }
}
