package app.eventlist

import app.factories.Screens
import com.quavevex.gam_iran.core.profile.IdNameItem

/**
 * provinceFilter holds a Screens value; SelectedProvinceFilter is the case that carries one chosen
 * province.
 */
data class EventListUiState(
    val isLoading: Boolean,
    val isLoadingMore: Boolean,
    val error: String?,
    val events: List<EventListCardUi>,
    val provinces: List<IdNameItem>,
    val provinceFilter: Screens,
    val showProvinceSheet: Boolean,
    val hasNextPage: Boolean,
)
