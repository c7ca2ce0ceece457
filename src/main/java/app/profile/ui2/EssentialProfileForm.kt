/*
 * Draws the required-profile form as a full-screen overlay from EssentialProfileUiState, and draws
 * nothing at all when the state is not visible. A dimmed scrim blocks touches behind a
 * bottom-aligned panel holding height and weight inputs, gender, province and city selectors, a
 * birth date selector and a save button. The save button is enabled only when local range and
 * selection checks pass. The birth date dialog and the list pickers are composed after the
 * overlay, driven by showBirthDatePicker and activePicker. Every change leaves through a callback,
 * and the state brings back the inputs, selections and error texts; showText renders each error
 * under its field.
 */
package app.profile.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.forms.DropdownSelector
import app.forms.PersianDatePickerDialog
import app.forms.SaveButton
import app.forms.SelectableItem
import app.forms.ValidatedInputField
import app.profile.ui.EssentialProfileSheet
import app.profile.ui.EssentialProfileUiState
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import components.SelectorField
import dates.toJalaliTriple

// The essential-profile sheet.

@Composable
fun renderProfileForm(
    state: EssentialProfileUiState,
    onHeightChange: (String) -> Unit,
    onWeightChange: (String) -> Unit,
    onOpenPicker: (EssentialProfileSheet) -> Unit,
    onDismissPicker: () -> Unit,
    onGenderSelected: (IdNameItem) -> Unit,
    onProvinceSelected: (IdNameItem) -> Unit,
    onCitySelected: (IdNameItem) -> Unit,
    onOpenBirthDatePicker: () -> Unit,
    onDismissBirthDatePicker: () -> Unit,
    onBirthDateSelected: (Int, Int, Int) -> Unit,
    onSave: () -> Unit,
    modifier: Modifier,
) {
    // Returning before BackHandler means back presses are only captured while the form is
    // visible.
    if (!state.visible) return
    // Back presses are swallowed while the sheet is shown
    BackHandler(enabled = true) {}

    // Error messages
    val errors = object {
        // The value is read from state when this composition runs. The anonymous object only
        // groups the error fields under short names and keeps nothing between recompositions.
        val gender = state.genderError
        val province = state.provinceError
        val city = state.cityError
        val birthDate = state.birthDateError
        val height = state.heightError
        val weight = state.weightError
    }

    // Inputs / display
    val display = object {
        // These are the raw texts the user typed, not parsed numbers. canSave converts them before
        // checking ranges.
        val weight = state.weightInput
        val height = state.heightInput
        val gender = state.selectedGender
        val province = state.selectedProvince
        val city = state.selectedCity
        val birthDate = state.birthDateDisplay
    }

    // The caller's modifier is applied to this outer box, which fills the screen. The scrim is
    // drawn first and the panel second, so the panel sits on top.
    Box(modifier = modifier.fillMaxSize()) {
        // Dimmed scrim that consumes clicks behind the sheet
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.55f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
        )

        // Bottom sheet
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.92f)
                .clip(RoundedCornerShape(topStart = AppDimens.cornerRadius, topEnd = AppDimens.cornerRadius))
                .background(appColors().surface)
                .navigationBarsPadding()
                .imePadding()
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .padding(top = AppDimens.spaceMedium)
                    .align(Alignment.CenterHorizontally)
                    .width(40.dp)
                    .height(4.dp)
                    .clip(CircleShape)
                    .background(appColors().outline)
            )

            // weight(1f) gives the scrolling fields the height left over after the handle
            // and save button. This keeps the button pinned at the bottom while the fields
            // scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.horizontalPadding)
                    .padding(top = AppDimens.spaceLarge, bottom = AppDimens.spaceMedium)
            ) {
                // This title, the hint and the fields sit inside the scrolling column, so on a
                // short screen they scroll while the save button stays put.
                Text(
                    text = "تکمیل اطلاعات",
                    modifier = Modifier.fillMaxWidth(),
                    color = appColors().textPrimary,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.height(AppDimens.spaceSmall))
                Text(
                    text = "همه فیلدها الزامی است. پس از تکمیل، ذخیره کنید.",
                    modifier = Modifier.fillMaxWidth(),
                    color = appColors().textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
                // This larger gap separates the heading block from the first inputs.
                Spacer(Modifier.height(AppDimens.spaceXLarge))

                // Height & weight inputs row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
                ) {
                    // The field is controlled: it shows state.heightInput, so typed text appears
                    // only after onHeightChange stores it. Its error is shown by the field itself
                    // rather than by showText.
                    ValidatedInputField(
                        label = "قد",
                        hint = "سانتی\u200cمتر",
                        value = display.height,
                        onValueChange = onHeightChange,
                        errorMessage = errors.height,
                        keyboardType = KeyboardType.Number,
                        modifier = Modifier.weight(1f)
                    )
                    // Weight works the same way as height, and the two fields split the row width
                    // equally through weight(1f) each.
                    ValidatedInputField(
                        label = "وزن",
                        hint = "کیلوگرم",
                        value = display.weight,
                        onValueChange = onWeightChange,
                        errorMessage = errors.weight,
                        keyboardType = KeyboardType.Number,
                        modifier = Modifier.weight(1f)
                    )
                }
                // Each selector below shows the item's displayLabel when an item is set and the
                // label is not blank, and the prompt text otherwise. isPlaceholder is true in
                // exactly the cases where the prompt is shown, so a selected item with a blank
                // label is still styled as a placeholder.
                Spacer(Modifier.height(AppDimens.spaceMedium))

                // Gender selector
                SelectableItem(
                    label = "جنسیت",
                    description = display.gender?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب کنید",
                    isSelected = true,
                    iconRes = R.drawable.ic_gender,
                    onClick = { onOpenPicker(EssentialProfileSheet.Gender) },
                    isPlaceholder = display.gender?.displayLabel()?.let { it.isBlank() } ?: true
                )
                // Each selector's error text sits directly under it and takes no space when
                // absent.
                showText(errors.gender)

                // Province selector
                SelectableItem(
                    label = "استان",
                    description = display.province?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب استان",
                    isSelected = true,
                    iconRes = R.drawable.apg_province,
                    onClick = { onOpenPicker(EssentialProfileSheet.Province) },
                    isPlaceholder = display.province?.displayLabel()?.let { it.isBlank() } ?: true
                )
                // The province error comes from state.provinceError. The form never checks the
                // province's validity itself.
                showText(errors.province)

                // City selector (enabled only when province selected)
                SelectableItem(
                    label = "شهرستان",
                    description = display.city?.displayLabel()?.takeIf { !it.isBlank() } ?: "انتخاب شهرستان",
                    isSelected = display.province != null,
                    iconRes = R.drawable.apg_province,
                    onClick = { onOpenPicker(EssentialProfileSheet.City) },
                    isPlaceholder = display.city?.displayLabel()?.let { it.isBlank() } ?: true
                )
                // For the city row, isSelected stays false until a province is chosen. The onClick
                // itself does not depend on it and always asks for the City picker.
                showText(errors.city)

                // Birth date selector
                val displayBirthDate =
                    if (display.birthDate.isBlank()) "انتخاب کنید" else PersianNumberFormatter.toPersianDigits(
                        display.birthDate
                    )
                // A blank birthDateDisplay shows the prompt. Otherwise the text goes through
                // PersianNumberFormatter.toPersianDigits, and the left-to-right layout direction
                // fixes the order of the date parts.
                SelectorField(
                    value = displayBirthDate,
                    onClick = onOpenBirthDatePicker,
                    modifier = Modifier.fillMaxWidth(),
                    label = "تاریخ تولد",
                    isPlaceholder = display.birthDate.isBlank(),
                    iconRes = R.drawable.apg_birthday,
                    layoutDirection = LayoutDirection.Ltr
                )
                // This is the last item in the scrolling column. The save button below sits
                // outside it.
                showText(errors.birthDate)
            }

            // Save button
            val canSave =
                PersianNumberFormatter.asciiDigitsOnly(display.height).toIntOrNull()?.let { it in 100..230 } == true &&
                        PersianNumberFormatter.asciiDigitsOnly(display.weight).toIntOrNull()?.let { it in 30..250 } == true &&
                        display.gender?.id?.let { it > 0 } == true &&
                        display.province?.id?.let { it > 0 } == true &&
                        display.city?.id?.let { it > 0 } == true &&
                        !state.birthDateIso.isNullOrBlank()

            // canSave needs a height of 100..230 and a weight of 30..250 after asciiDigitsOnly and
            // toIntOrNull, positive ids for gender, province and city, and a non-blank
            // birthDateIso. For example, height "175" with weight "29" fails the weight range, and
            // an empty height gives null and fails as well.
            SaveButton(
                saveState = state.saveState,
                onClick = onSave,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.horizontalPadding)
                    .padding(bottom = AppDimens.spaceXLarge),
                enabled = canSave
            )
        }
    }

    // Birth date picker dialog
    if (state.showBirthDatePicker) {
        // If the stored ISO date is missing or fails to parse, the dialog receives three
        // nulls. Otherwise it receives the three parts in the order given by the parsed
        // triple.
        val result = state.birthDateIso.toJalaliTriple()
        // The arguments are positional: the dismiss callback, the selection lambda, then the three
        // parts of the parsed triple. The dialog is composed after the overlay box, outside it.
        PersianDatePickerDialog(
            onDismissBirthDatePicker,
            // Text that is not a number is not forwarded.
            { year, month, day ->
                val y = PersianNumberFormatter.asciiDigitsOnly(year).toIntOrNull()
                val m = PersianNumberFormatter.asciiDigitsOnly(month).toIntOrNull()
                val d = PersianNumberFormatter.asciiDigitsOnly(day).toIntOrNull()
                // onBirthDateSelected fires only when all three parts parse. For example, year
                // "1370", month "x" and day "5" give a null month, so nothing is forwarded and the
                // dialog is left to its own handling.
                if (y != null && m != null && d != null) onBirthDateSelected(y, m, d)
            },
            result?.first,
            result?.second,
            result?.third
        )
    }

    // Picker dialogs
    when (state.activePicker) {
        // Each branch passes its own list and the currently selected id, so the picker can mark
        // the current choice. The gender and province lists are never shown as loading.
        EssentialProfileSheet.Gender ->
            DropdownSelector(
                title = "انتخاب جنسیت",
                items = state.genderTypes,
                loading = false,
                onSelect = onGenderSelected,
                onDismiss = onDismissPicker,
                selectedId = display.gender?.id
            )

        EssentialProfileSheet.Province ->
            DropdownSelector(
                title = "انتخاب استان",
                items = state.provinces,
                loading = false,
                onSelect = onProvinceSelected,
                onDismiss = onDismissPicker,
                selectedId = display.province?.id
            )

        // Only the city picker reflects a load in progress, through state.citiesLoading.
        EssentialProfileSheet.City ->
            DropdownSelector(
                title = "انتخاب شهرستان",
                items = state.cities,
                loading = state.citiesLoading,
                onSelect = onCitySelected,
                onDismiss = onDismissPicker,
                selectedId = display.city?.id
            )

        // A null activePicker means no picker is open. Covering null keeps the when exhaustive
        // over the nullable enum.
        null -> {}
    }
}

/**
 * Draws one error line in the theme's error color under a field. Null or blank text leaves no
 * trace in the layout.
 */
@Composable
fun showText(text: String?) {
    // Null or blank text emits nothing, so no error row or padding takes space under the
    // field.
    if (text.isNullOrBlank()) return
    // The bottom padding is applied only when the text is shown, so it separates the error from
    // the next field without adding a gap when there is no error.
    Text(
        text = text,
        modifier = Modifier.padding(bottom = AppDimens.spaceSmall),
        color = appColors().error,
        style = MaterialTheme.typography.labelSmall
    )
}
