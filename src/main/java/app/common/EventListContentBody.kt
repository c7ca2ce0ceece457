/*
 * Lays out the event list page from one EventListUiState and a set of callbacks, keeping only the
 * list's scroll position itself. The selected province comes from the filter only when that filter
 * is a SelectedProvinceFilter, and any other filter counts as all provinces. A province choice
 * leaves through onSelectProvince as an IdNameItem, or null for the all-provinces row. The sheet's
 * visibility comes only from state.showProvinceSheet.
 */
package app.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.eventlist.EventListUiState
import app.eventlist.SelectedProvinceFilter
import app.factories.InfoSection
import app.factories.ProvinceButton
import app.theme.AppDimens
import app.ui.components.OptionPickerSheet
import app.ui.components.PickerOption
import com.quavevex.gam_iran.core.profile.IdNameItem
import eventlist.EventListContent as EventListBody

/**
 * Shared label for the sheet's first row and for the list heading when no province is picked.
 */
private const val ALL_PROVINCES = "\u0647\u0645\u0647 \u0627\u0633\u062a\u0627\u0646\u200c\u0647\u0627"

/**
 * The event list page under its header: the title with the help button, the province button, the
 * list (eventlist's EventListContent) and, while it is open, the province sheet, whose first choice
 * is every province.
 */
@Composable
fun EventListContent(
    state: EventListUiState,
    onInfoClick: () -> Unit,
    onOpenProvinceSheet: () -> Unit,
    onSelectProvince: (IdNameItem?) -> Unit,
    onDismissProvinceSheet: () -> Unit,
    onEventClick: (Int) -> Unit,
    onReload: () -> Unit,
    onLoadNextPage: () -> Unit,
    modifier: Modifier? = null,
) {
    // The safe cast yields null for any other filter type, which the rest of the page treats as no
    // province.
    val province = (state.provinceFilter as? SelectedProvinceFilter)?.province
    // A null modifier falls back to a plain Modifier. The transparent container lets whatever is
    // behind the page show through.
    Scaffold(modifier ?: Modifier, containerColor = Color.Transparent) { innerPadding ->
        Column(Modifier.padding(innerPadding)) {
            InfoSection(onInfoClick, Modifier.padding(horizontal = AppDimens.horizontalPadding))
            // The button gets a null label when no province is chosen.
            ProvinceButton(province?.displayLabel(), onOpenProvinceSheet, Modifier.padding(AppDimens.horizontalPadding))
            // Clicks pass only the event's id upward, and onReload fills two of the callback
            // slots.
            EventListBody(
                state,
                rememberLazyListState(),
                onReload,
                province?.displayLabel() ?: ALL_PROVINCES,
                onLoadNextPage,
                { event -> onEventClick(event.id) },
                onReload,
                PaddingValues()
            )
        }
    }
    // The sheet opens and closes only through the state flag, so dismissal must go through
    // onDismissProvinceSheet.
    if (state.showProvinceSheet) {
        // Row values are province ids as strings. A chosen value that matches no id passes null
        // on. selectedValue falls back to the first row's value, so with no province that row
        // shows as selected.
        OptionPickerSheet(
            title = "\u0627\u0633\u062a\u0627\u0646",
            options = listOf(PickerOption("", ALL_PROVINCES)) +
                state.provinces.map { PickerOption(it.id.toString(), it.displayLabel()) },
            onSelect = { value -> onSelectProvince(state.provinces.firstOrNull { it.id.toString() == value }) },
            onDismiss = onDismissProvinceSheet,
            selectedValue = province?.id?.toString() ?: "",
        )
    }
}
