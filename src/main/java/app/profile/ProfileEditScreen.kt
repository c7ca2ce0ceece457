/*
 * Wraps the profile editing form. ProfileEditScreen keeps one remembered boolean toggle and passes
 * it, together with the state and every callback unchanged, to LocationPickerContent composed
 * inside showSurface. No event is handled here: each callback goes straight through, so behaviour
 * is defined by whoever supplies them.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.profile.ui.ProfileSheet
import app.profile.ui.ProfileUiState
import app.profile2.LocationPickerContent
import app.ui.screens.showSurface
import com.quavevex.gam_iran.core.profile.IdNameItem

/**
 * Takes the whole ProfileUiState plus one callback per editable field, picker sheet, logout step,
 * save, retry and avatar. The modifier is not applied here but passed on to the inner content.
 */
@Composable
public fun ProfileEditScreen(
    state: ProfileUiState,
    onInfoClick: () -> Unit,
    onDailyGoalChange: (Int) -> Unit,
    onHeightChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onNationalIdChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onBirthDateSelected: (Int, Int, Int) -> Unit,
    onOpenSheet: (ProfileSheet) -> Unit,
    onDismissSheet: () -> Unit,
    onProvinceSelected: (IdNameItem) -> Unit,
    onCitySelected: (IdNameItem) -> Unit,
    onDistrictSelected: (IdNameItem) -> Unit,
    onRuralDistrictSelected: (IdNameItem) -> Unit,
    onVillageSelected: (IdNameItem) -> Unit,
    onOrganizationSelected: (IdNameItem) -> Unit,
    onActivityPatternSelected: (IdNameItem) -> Unit,
    onGenderSelected: (IdNameItem) -> Unit,
    onSave: () -> Unit,
    onLogoutClick: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onLogoutDismiss: () -> Unit,
    onRetry: () -> Unit,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The toggle starts off and survives recomposition, but not configuration changes, because it
    // uses remember rather than rememberSaveable.
    val toggleState = remember { mutableStateOf(false) }
    // The form is composed inside showSurface's trailing lambda, so it is drawn within whatever
    // showSurface provides around it.
    showSurface {
        // The arguments are named, so their order here can differ from the parameter list without
        // effect. Every parameter of this function, plus toggleState, is forwarded exactly once.
        LocationPickerContent(
            modifier = modifier,
            toggleState = toggleState,
            state = state,
            onRetry = onRetry,
            onSave = onSave,
            onInfoClick = onInfoClick,
            onAvatarClick = onAvatarClick,
            onLogoutClick = onLogoutClick,
            onDailyGoalChange = onDailyGoalChange,
            onHeightChange = onHeightChange,
            onWeightChange = onWeightChange,
            onOpenSheet = onOpenSheet,
            onFirstNameChange = onFirstNameChange,
            onLastNameChange = onLastNameChange,
            onNationalIdChange = onNationalIdChange,
            onAddressChange = onAddressChange,
            onPostalCodeChange = onPostalCodeChange,
            onLogoutConfirm = onLogoutConfirm,
            onLogoutDismiss = onLogoutDismiss,
            onDismissSheet = onDismissSheet,
            onBirthDateSelected = onBirthDateSelected,
            onProvinceSelected = onProvinceSelected,
            onCitySelected = onCitySelected,
            onDistrictSelected = onDistrictSelected,
            onRuralDistrictSelected = onRuralDistrictSelected,
            onVillageSelected = onVillageSelected,
            onOrganizationSelected = onOrganizationSelected,
            onActivityPatternSelected = onActivityPatternSelected,
            onGenderSelected = onGenderSelected
        )
    }
}
