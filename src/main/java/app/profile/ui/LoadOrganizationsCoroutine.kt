/*
 * Replaces the organization list with the fetched entries preceded by a placeholder whose id is 0,
 * then chooses the selected organization. A placeholder choice already in the state is kept.
 * Otherwise a positive saved id is matched against the list. Failing both, the current selection
 * stands, and a failed fetch leaves the state untouched.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.ApiResult
import kotlinx.coroutines.flow.update

/**
 * Fetches the organizations, prepends a "not selected" entry and resolves the selected organization.
 */
internal class LoadOrganizationsCoroutine(
    val viewModel: ProfileViewModel,
) {
    suspend fun run() {
        val result = viewModel.profileRepository.fetchOrganizations()
        if (result is ApiResult.Success) {
            val organizations = buildList {
                // Id 0 marks this placeholder, and the checks below identify it by that id rather
                // than by its name.
                add(IdNameItem(id = 0, name = "انتخاب نشده"))
                addAll(result.value)
            }
            val saved = viewModel.profileStore.load()
            viewModel.mutableState.update { currentState ->
                val currentOrganization = currentState.selectedOrganization
                // A saved id of zero or below becomes null, so it can never take the saved branch.
                val savedOrganizationId = saved.organizationId?.toInt()?.takeIf { it > 0 }
                val resolvedOrganization = when {
                    // A current selection whose id is null, zero or negative counts as the
                    // placeholder and wins over the saved id; it is swapped for the placeholder
                    // from the new list.
                    currentOrganization != null && (currentOrganization.id ?: 0) <= 0 -> {
                        organizations.firstOrNull { it != null && (it.id ?: 0) <= 0 }
                            ?: IdNameItem(id = 0, name = "انتخاب نشده")
                    }

                    // Fallbacks run in order: the matching fetched entry, then the current
                    // selection, then a new item built from the saved values, e.g. saved id 7
                    // missing from the list with no current selection gives IdNameItem(7, saved
                    // name).
                    savedOrganizationId != null -> {
                        organizations.firstOrNull { it?.id == savedOrganizationId }
                            ?: currentOrganization
                            ?: IdNameItem(id = savedOrganizationId, name = saved.organizationName)
                    }

                    else -> currentOrganization
                }
                // The list is replaced even when the selection does not change.
                currentState.copy(
                    organizations = organizations,
                    selectedOrganization = resolvedOrganization,
                )
            }
        }
    }
}
