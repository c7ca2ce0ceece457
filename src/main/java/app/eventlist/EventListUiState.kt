package app.eventlist

import com.quavevex.gam_iran.core.profile.IdNameItem

/**
 * provinceFilter holds a ProvinceFilter value; SelectedProvinceFilter is the case that carries one chosen
 * province.
 */
data class EventListUiState(
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val events: List<EventListCardUi> = emptyList(),
    val provinces: List<IdNameItem> = emptyList(),
    val provinceFilter: ProvinceFilter = AllProvinces,
    val showProvinceSheet: Boolean = false,
    val hasNextPage: Boolean = false,
)
