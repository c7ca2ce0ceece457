package app.profile2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.forms.AddressSection
import app.forms.BmiInputSection
import app.forms.ConfirmationDialog
import app.forms.DailyGoalSection
import app.forms.DropdownSelector
import app.forms.PersianDatePickerDialog
import app.forms.PersonalInfoSection
import app.forms.ProfileHeader
import app.forms.ProfileInfoRow
import app.forms.SaveButton
import app.profile.ui.ProfileSheet
import app.profile.ui.ProfileUiState
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import dates.toJalaliTriple

/**
 * A loading body, an
 * error body or the form, then the logout dialog, the birth date picker and the open selector
 * sheet on top. Those three overlays are drawn after whichever body was chosen, so they can appear
 * over the loading and error bodies too. toggleState is the birth date picker's visibility.
 */
@Composable
fun LocationPickerContent(
    modifier: Modifier,
    toggleState: MutableState<Boolean>,
    state: ProfileUiState,
    onRetry: () -> Unit,
    onSave: () -> Unit,
    onInfoClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDailyGoalChange: (Int) -> Unit,
    onHeightChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onOpenSheet: (ProfileSheet) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onNationalIdChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    onPostalCodeChange: (String) -> Unit,
    onLogoutConfirm: () -> Unit,
    onLogoutDismiss: () -> Unit,
    onDismissSheet: () -> Unit,
    onBirthDateSelected: (Int, Int, Int) -> Unit,
    onProvinceSelected: (IdNameItem) -> Unit,
    onCitySelected: (IdNameItem) -> Unit,
    onDistrictSelected: (IdNameItem) -> Unit,
    onRuralDistrictSelected: (IdNameItem) -> Unit,
    onVillageSelected: (IdNameItem) -> Unit,
    onOrganizationSelected: (IdNameItem) -> Unit,
    onActivityPatternSelected: (IdNameItem) -> Unit,
    onGenderSelected: (IdNameItem) -> Unit,
) {
    // Loading takes precedence over an error. The error body shows only when isLoading is false
    // and loadError is non-null, so a stale loadError is hidden while a reload is running.
    if (state.isLoading) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = appColors().primary)
        }
    } else if (state.loadError != null) {
        // The message is shown as given; an empty string still takes this branch.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(state.loadError, color = appColors().text)
                TextButton(onClick = onRetry, content = TextButtonContent)
            }
        }
    } else {
        // Profile form: scrollable sections, then the save button below them
        Column(modifier = modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.horizontalPadding)
                    .padding(bottom = AppDimens.sectionSpacing)
            ) {
                ProfileInfoRow(onInfoClick)
                Spacer(modifier = Modifier.height(AppDimens.mediumSpacing))
                ProfileHeader(
                    state.displayName,
                    state.mobile,
                    state.imageUrl,
                    state.localAvatarUri,
                    state.isAvatarUploading,
                    onAvatarClick,
                    onLogoutClick,
                )
                // The label and its spacer exist only with a birth date, so a missing date leaves
                // no extra gap.
                if (state.birthDateDisplay.isNotBlank()) {
                    Spacer(modifier = Modifier.height(AppDimens.smallSpacing))
                    Text(
                        PersianNumberFormatter.toPersianDigits(state.birthDateDisplay),
                        color = appColors().text,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                Spacer(modifier = Modifier.height(AppDimens.mediumSpacing))
                DailyGoalSection(state.dailyGoal, onDailyGoalChange)
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                BmiInputSection(
                    state.heightInput,
                    state.weightInput,
                    state.heightError,
                    state.weightError,
                    state.bmi,
                    state.selectedActivityPattern,
                    onHeightChange,
                    onWeightChange,
                    { onOpenSheet(ProfileSheet.ActivityPattern) },
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                PersonalInfoSection(
                    state.firstNameInput,
                    state.lastNameInput,
                    state.selectedGender,
                    state.nationalIdInput,
                    state.nationalIdError,
                    state.birthDateDisplay,
                    state.selectedOrganization,
                    onFirstNameChange,
                    onLastNameChange,
                    { onOpenSheet(ProfileSheet.Gender) },
                    onNationalIdChange,
                    // Only sets toggleState, which the picker block further down reads.
                    { toggleState.value = true },
                    { onOpenSheet(ProfileSheet.Organization) },
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                // A level can be opened once its parent is chosen and it is not loading
                AddressSection(
                    state.selectedProvince,
                    state.selectedCity,
                    state.selectedDistrict,
                    state.selectedRuralDistrict,
                    state.selectedVillage,
                    state.addressInput,
                    state.postalCodeInput,
                    state.postalCodeError,
                    state.selectedProvince != null && !state.citiesLoading,
                    state.selectedCity != null && !state.districtsLoading,
                    state.selectedDistrict != null && !state.ruralDistrictsLoading,
                    state.selectedRuralDistrict != null && !state.villagesLoading,
                    { onOpenSheet(ProfileSheet.Province) },
                    { onOpenSheet(ProfileSheet.City) },
                    { onOpenSheet(ProfileSheet.District) },
                    { onOpenSheet(ProfileSheet.RuralDistrict) },
                    { onOpenSheet(ProfileSheet.Village) },
                    onAddressChange,
                    onPostalCodeChange,
                )
            }
            // SaveButton gets the whole saveState; no enabled check is made here.
            SaveButton(
                state.saveState,
                onSave,
                Modifier.fillMaxWidth()
                    .padding(horizontal = AppDimens.horizontalPadding)
                    .padding(top = AppDimens.buttonTopPadding)
                    .padding(bottom = AppDimens.buttonBottomPadding),
            )
        }
    }

    // Shown whenever showLogoutDialog is set, in any of the three bodies.
    if (state.showLogoutDialog) {
        ConfirmationDialog(onLogoutConfirm, onLogoutDismiss)
    }

    // Visibility comes from toggleState, not from state. The birth date click opens it, and
    // either the dismiss or the confirm lambda below closes it.
    if (toggleState.value) {
        // Without a parsable birth date the picker gets no preset date.
        val dateParts = remember(state.birthDateIso) { state.birthDateIso.toJalaliTriple() }
        PersianDatePickerDialog(
            onDismiss = { toggleState.value = false },
            // The three values are forwarded before the dialog is hidden. Text that is not a
            // number is not forwarded.
            onConfirm = { year, month, day ->
                val y = PersianNumberFormatter.asciiDigitsOnly(year).toIntOrNull()
                val m = PersianNumberFormatter.asciiDigitsOnly(month).toIntOrNull()
                val d = PersianNumberFormatter.asciiDigitsOnly(day).toIntOrNull()
                if (y != null && m != null && d != null) onBirthDateSelected(y, m, d)
                toggleState.value = false
            },
            initialYear = dateParts?.first,
            initialMonth = dateParts?.second,
            initialDay = dateParts?.third,
        )
    }

    // Selector sheet for the currently opened field. Only city, district, rural district and
    // village pass their loading flags. Each selector gets the current choice's id, or null.
    when (state.activeSheet) {
        null -> Unit
        ProfileSheet.Province ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a\u0627\u0646", state.provinces, false, onProvinceSelected, onDismissSheet, state.selectedProvince?.id)
        ProfileSheet.City ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0647\u0631\u0633\u062a\u0627\u0646", state.cities, state.citiesLoading, onCitySelected, onDismissSheet, state.selectedCity?.id)
        ProfileSheet.District ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0628\u062e\u0634", state.districts, state.districtsLoading, onDistrictSelected, onDismissSheet, state.selectedDistrict?.id)
        ProfileSheet.RuralDistrict ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0647\u0633\u062a\u0627\u0646", state.ruralDistricts, state.ruralDistrictsLoading, onRuralDistrictSelected, onDismissSheet, state.selectedRuralDistrict?.id)
        ProfileSheet.Village ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0631\u0648\u0633\u062a\u0627 / \u0645\u062d\u0644\u0647", state.villages, state.villagesLoading, onVillageSelected, onDismissSheet, state.selectedVillage?.id)
        ProfileSheet.Organization ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0633\u0627\u0632\u0645\u0627\u0646", state.organizations, false, onOrganizationSelected, onDismissSheet, state.selectedOrganization?.id)
        ProfileSheet.ActivityPattern ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0633\u0637\u062d \u0641\u0639\u0627\u0644\u06cc\u062a \u0631\u0648\u0632\u0627\u0646\u0647", state.activityPatterns, false, onActivityPatternSelected, onDismissSheet, state.selectedActivityPattern?.id)
        ProfileSheet.Gender ->
            DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u062c\u0646\u0633\u06cc\u062a", state.genderTypes, false, onGenderSelected, onDismissSheet, state.selectedGender?.id)
    }
}
