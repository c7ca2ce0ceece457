/*
 * Draws the profile screen from a ProfileUiState snapshot and sends every user action back through
 * the callbacks passed to the constructor. Each call to invoke picks one of three bodies: a
 * loading indicator while state.isLoading is true, an error message with one action button when
 * state.loadError is set, or otherwise a scrolling form of profile, personal and address sections
 * followed by a save button. After that body, whichever one ran, it may add the logout
 * confirmation, the birth-date picker and one selector sheet chosen by state.activeSheet. The only
 * value it writes itself is dialogVisible.value. The birth-date handler sets it to true, and the
 * picker's dismiss and confirm handlers set it back to false; every other change leaves through a
 * callback.
 */
package app.profile2

import app.theme.AppColors
import app.theme.AppDimens
import app.compat.ComposeHelpers
import app.composegroups.GroupHelpers
import app.composenodes.NodeHelpers
import app.forms.AddressSection
import app.forms.BirthDateField
import app.forms.BmiIndicator
import app.forms.ConfirmationDialog
import app.forms.DropdownSelector
import app.forms.PersianDatePickerDialog
import app.forms.PersonalInfoSection
import app.forms.ProfileHeader
import app.forms.ProfileInfoRow
import app.forms.SaveButton
import app.profile.ui.ProfileSheet
import app.profile.ui.ProfileUiState
import com.quavevex.gam_iran.core.profile.IdNameItem
import c0.o_2
import c0.v_2
import t0.V0_2
import t0.X0_2
import t0.b2_2
import t0.g2_2
import t0.h2_2
import w0.a0_2
import w0.m_2
import w0.q_2
import w0.x

/**
 * Implements (m_2, Int) -> Unit, so an instance is itself the callable whose invoke draws
 * everything. It holds no mutable state apart from dialogVisible, which the caller supplies, so
 * the picker's open flag lasts across calls. Most callbacks are passed unchanged to child
 * sections. onLocationChange is instead wrapped once per field in FieldClickAction with a
 * field-specific integer, and onSelectionChanged is wrapped so that the picker closes after a date
 * is confirmed.
 */
class LocationPickerContent(
    @JvmField val state: ProfileUiState,
    @JvmField val onBackClick: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val onSelectionChanged: (Int, Int, Int) -> Unit,
    @JvmField val onProvinceSelected: (IdNameItem) -> Unit,
    @JvmField val onItemClick: () -> Unit,
    @JvmField val onCitySelected: (IdNameItem) -> Unit,
    @JvmField val onDistrictSelected: (IdNameItem) -> Unit,
    @JvmField val onVillageSelected: (IdNameItem) -> Unit,
    @JvmField val onStreetSelected: (IdNameItem) -> Unit,
    @JvmField val onOrganizationSelected: (IdNameItem) -> Unit,
    @JvmField val onActivitySelected: (IdNameItem) -> Unit,
    @JvmField val onGenderSelected: (IdNameItem) -> Unit,
    @JvmField val onClearClick: () -> Unit,
    @JvmField val onConfirmClick: () -> Unit,
    @JvmField val onRetryClick: () -> Unit,
    @JvmField val onNextClick: () -> Unit,
    @JvmField val onPrevClick: () -> Unit,
    @JvmField val onAddressClick: (String) -> Unit,
    @JvmField val onInfoClick: (String) -> Unit,
    @JvmField val onLookupClick: (String) -> Unit,
    @JvmField val onLocationChange: (ProfileSheet) -> Unit,
    @JvmField val onEditClick: (String) -> Unit,
    @JvmField val onDeleteClick: (String) -> Unit,
    @JvmField val onSaveClick: (String) -> Unit,
    @JvmField val onFilterChange: (String) -> Unit,
    @JvmField val onFilterReset: (String) -> Unit,
    @JvmField val dialogVisible: a0_2<Boolean>,
) : (m_2, Int) -> Unit {

    /**
     * Reads state afresh on every call, so what is drawn depends only on that snapshot,
     * dialogVisible.value and values read back through c.P(). Only the low two bits of changed are
     * tested. For example, changed = 2 or 6 gives 2 and can take the short branch when E() also
     * returns true, while 0, 1 or 3 always runs the full body.
     */
    override fun invoke(composer: m_2, changed: Int) {
        // centerAlignment is shared by the loading box and the error box; the form columns use
        // their own alignment values instead.
        val centerAlignment = I0.c_2.U
        // Skip recomposition when nothing has changed
        if ((changed and 3) == 2 && (composer as q_2).E()) {
            (composer as q_2).V()
        } else {
            // empty is compared by identity (===) with what c.P() returns in every cached-handler
            // block below. A match means a new handler is built and handed to c.m0; any other
            // value is cast and used as it is.
            val empty = w0.l_2.a
            val c = composer as q_2
            // The three bodies exclude each other and are checked in this order, so isLoading wins
            // even when loadError is also set. With isLoading true and loadError "timeout", only
            // the indicator is drawn.
            if (state.isLoading) {
                // Loading: progress indicator centred on the screen
                c.b0(1763073817)
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val boxPolicy = o_2.e(centerAlignment, false)
                // keyHash is read before the node calls and compared with c.P() afterwards.
                // updateCompositeKeyHash runs when c.S is true or when the two values differ; the
                // same test repeats for each nested layout below.
                val keyHash = c.T_3.hashCode()
                val locals = c.m()
                val boxModifier = I0.a_2.c(fillMaxSize, c)
                val nodeConstructor = h1.j.b
                c.f0()
                if (c.S) {
                    // Exactly one of c.l(nodeConstructor) or c.p0() runs, chosen by c.S, and the
                    // x.A calls that follow run in both cases.
                    c.l(nodeConstructor)
                } else {
                    c.p0()
                }
                x.A(boxPolicy, h1.j.f, c)
                x.A(locals, h1.j.e, c)
                val setKeyHash = h1.j.g
                if (c.S || c.P() != keyHash) {
                    GroupHelpers.updateCompositeKeyHash(keyHash, c, keyHash, setKeyHash)
                }
                x.A(boxModifier, h1.j.d, c)
                // Only the colour is chosen here, taken from AppColors.of(c).primary, so the
                // indicator follows the current theme.
                V0_2.a(null, AppColors.of(c).primary, 0.0f, 0L, 0, c, 0, 29)
                c.r(true)
                // Like every block in invoke, this branch opens with c.b0 and ends with
                // c.r(false); keep that pairing when adding or removing blocks, because the calls
                // after the branch run the same way whichever branch came before.
                c.r(false)
            } else {
                // loadError is copied into a local so that the null check and the text use the
                // same value, and Kotlin's smart cast lets it be passed as non-null text.
                val loadError = state.loadError
                val modifierCompanion = I0.n_2.a
                if (loadError != null) {
                    // Error: message with an action button below it
                    c.b0(1763324235)
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val boxPolicy = o_2.e(centerAlignment, false)
                    val keyHash = c.T_3.hashCode()
                    val locals = c.m()
                    val boxModifier = I0.a_2.c(fillMaxSize, c)
                    val nodeConstructor = h1.j.b
                    c.f0()
                    if (c.S) {
                        c.l(nodeConstructor)
                    } else {
                        c.p0()
                    }
                    // The setters are kept in locals so that the inner column below uses the same
                    // h1.j values as the box around it.
                    val setMeasurePolicy = h1.j.f
                    x.A(boxPolicy, setMeasurePolicy, c)
                    val setLocals = h1.j.e
                    x.A(locals, setLocals, c)
                    val setKeyHash = h1.j.g
                    if (c.S || c.P() != keyHash) {
                        GroupHelpers.updateCompositeKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    val setModifier = h1.j.d
                    x.A(boxModifier, setModifier, c)
                    val horizontalAlignment = I0.c_2.d0
                    // The inner column puts the message above the action, aligned by I0.c_2.d0,
                    // and sits inside the full-size box that was given centerAlignment.
                    val columnPolicy = v_2.a(c0.i_2.c, horizontalAlignment, c, 48)
                    val columnKeyHash = c.T_3.hashCode()
                    val columnLocals = c.m()
                    val columnModifier = I0.a_2.c(modifierCompanion, c)
                    c.f0()
                    if (c.S) {
                        c.l(nodeConstructor)
                    } else {
                        c.p0()
                    }
                    x.A(columnPolicy, setMeasurePolicy, c)
                    x.A(columnLocals, setLocals, c)
                    if (c.S || c.P() != columnKeyHash) {
                        GroupHelpers.updateCompositeKeyHash(columnKeyHash, c, columnKeyHash, setKeyHash)
                    }
                    x.A(columnModifier, setModifier, c)
                    // The message is loadError exactly as given, with no prefix or formatting,
                    // coloured with AppColors.of(c).text.
                    b2_2.b(loadError, null, AppColors.of(c).text, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131066)
                    // The handler wired to this button is onClearClick, and its label comes from
                    // ProfileComposableSingletons.errorButtonContent.
                    X0_2.k(onClearClick, null, false, null, null, null, ProfileComposableSingletons.errorButtonContent, c, 805306368, 510)
                    NodeHelpers.endNodes(c, true, true, false)
                } else {
                    // Profile form: scrollable sections followed by the save button
                    c.b0(1763974646)
                    val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                    val arrangement = c0.i_2.c
                    val columnAlignment = I0.c_2.c0
                    // arrangement and columnAlignment are reused for the outer column and the form
                    // column, so both stack their children the same way.
                    val outerPolicy = v_2.a(arrangement, columnAlignment, c, 0)
                    val keyHash = c.T_3.hashCode()
                    val locals = c.m()
                    val outerModifier = I0.a_2.c(fillMaxSize, c)
                    val nodeConstructor = h1.j.b
                    c.f0()
                    if (c.S) {
                        c.l(nodeConstructor)
                    } else {
                        c.p0()
                    }
                    val setMeasurePolicy = h1.j.f
                    x.A(outerPolicy, setMeasurePolicy, c)
                    val setLocals = h1.j.e
                    x.A(locals, setLocals, c)
                    val setKeyHash = h1.j.g
                    if (c.S || c.P() != keyHash) {
                        GroupHelpers.updateCompositeKeyHash(keyHash, c, keyHash, setKeyHash)
                    }
                    val setModifier = h1.j.d
                    x.A(outerModifier, setModifier, c)
                    // Only the form column gets this modifier, which is built with c6.c_2.q(c).
                    // The save button further down builds its modifier from modifierCompanion and
                    // never includes scrollModifier.
                    val scrollModifier = c6.c_2.t(c0.x.a(modifierCompanion), c6.c_2.q(c))
                    val horizontalPadding = AppDimens.horizontalPadding
                    val paddedModifier = androidx.compose.foundation.layout.a_2.k(scrollModifier, horizontalPadding, 0.0f, 2)
                    val sectionSpacing = AppDimens.sectionSpacing
                    // The form keeps horizontalPadding from the previous step, and of the four
                    // values passed here only sectionSpacing is nonzero.
                    val formModifier = androidx.compose.foundation.layout.a_2.m(paddedModifier, 0.0f, 0.0f, 0.0f, sectionSpacing, 7)
                    val formPolicy = v_2.a(arrangement, columnAlignment, c, 0)
                    val formKeyHash = c.T_3.hashCode()
                    val formLocals = c.m()
                    val materializedForm = I0.a_2.c(formModifier, c)
                    c.f0()
                    if (c.S) {
                        c.l(nodeConstructor)
                    } else {
                        c.p0()
                    }
                    x.A(formPolicy, setMeasurePolicy, c)
                    x.A(formLocals, setLocals, c)
                    if (c.S || c.P() != formKeyHash) {
                        GroupHelpers.updateCompositeKeyHash(formKeyHash, c, formKeyHash, setKeyHash)
                    }
                    x.A(materializedForm, setModifier, c)
                    // ProfileInfoRow's only callback is onRetryClick.
                    ProfileInfoRow(onRetryClick, null, c, 0)
                    val mediumSpacing = AppDimens.mediumSpacing
                    // Vertical gaps come from AppDimens: mediumSpacing after the info row and
                    // after the header, smallSpacing before the birth-date text, and
                    // sectionSpacing between the larger sections.
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, mediumSpacing), c)
                    // The header gets the avatar fields and bmi from state, together with
                    // onNextClick and onPrevClick; what those callbacks do there is decided by
                    // ProfileHeader.
                    ProfileHeader(state.imageUrl, state.localAvatarUri, state.avatarError, state.bmi, state.avatarUploading, onNextClick, onPrevClick, null, c, 0)
                    val birthDateDisplay = state.birthDateDisplay
                    // This c.b0/c.r(false) pair runs whether or not the text is shown; only the
                    // gap and the text inside depend on birthDateDisplay being non-null.
                    c.b0(-1882429559)
                    if (birthDateDisplay != null) {
                        c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, AppDimens.smallSpacing), c)
                        val labelStyle = (c.k(h2_2.a) as g2_2).l
                        b2_2.b(birthDateDisplay, null, AppColors.of(c).text, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, c, 0, 0, 65530)
                    }
                    c.r(false)
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, mediumSpacing), c)
                    // BmiIndicator shows state.dailyGoal and reports through onAddressClick.
                    BmiIndicator(state.dailyGoal, onAddressClick, null, c, 0)
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, sectionSpacing), c)

                    c.b0(-1882389623)
                    // The handler is kept across calls. c.P() supplies the last stored value, and
                    // a new FieldClickAction is built only when c.g(onLocationChange) returns true
                    // or the stored value is still empty. If onLocationChange stays the same, the
                    // same instance reaches BirthDateField on every call; if the caller passes a
                    // new one, FieldClickAction(onLocationChange, 3) is built again.
                    val activityKeyChanged = c.g(onLocationChange)
                    var activityCached = c.P()
                    if (activityKeyChanged || activityCached === empty) {
                        // The integer is the only thing that tells the eight field actions apart:
                        // 3 here, 4 and 5 for gender and organization, and 6 to 10 for the address
                        // levels from province to village.
                        activityCached = FieldClickAction(onLocationChange, 3)
                        c.m0(activityCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onActivityClick = activityCached as () -> Unit
                    c.r(false)
                    // Its third handler, onActivityClick, is the wrapped onLocationChange built
                    // just above; onInfoClick and onLookupClick pass through unchanged.
                    BirthDateField(
                        state.weightInput,
                        state.heightInput,
                        state.mobile,
                        state.displayName,
                        state.bmiResult,
                        state.selectedActivityPattern,
                        onInfoClick,
                        onLookupClick,
                        onActivityClick,
                        null,
                        c,
                        0,
                    )
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, sectionSpacing), c)

                    c.b0(-1882363584)
                    val genderKeyChanged = c.g(onLocationChange)
                    var genderCached = c.P()
                    if (genderKeyChanged || genderCached === empty) {
                        genderCached = FieldClickAction(onLocationChange, 4)
                        c.m0(genderCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onGenderClick = genderCached as () -> Unit
                    c.r(false)
                    c.b0(-1882358662)
                    // This handler has no key check because it refers only to dialogVisible, a val
                    // fixed for this instance, so building it once is enough. Tapping it sets
                    // dialogVisible.value to true, and the picker block further down appears on
                    // the next call of invoke that reads the new value.
                    var showPickerCached = c.P()
                    if (showPickerCached === empty) {
                        showPickerCached = { dialogVisible.value = true }
                        c.m0(showPickerCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onBirthDateClick = showPickerCached as () -> Unit
                    c.r(false)
                    c.b0(-1882356026)
                    val organizationKeyChanged = c.g(onLocationChange)
                    var organizationCached = c.P()
                    if (organizationKeyChanged || organizationCached === empty) {
                        organizationCached = FieldClickAction(onLocationChange, 5)
                        c.m0(organizationCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onOrganizationClick = organizationCached as () -> Unit
                    c.r(false)
                    // PersonalInfoSection gets the typed inputs, postalCodeError, and the chosen
                    // gender and organization, together with three string callbacks from the
                    // caller and the three handlers built just above.
                    PersonalInfoSection(
                        state.firstNameInput,
                        state.nationalIdInput,
                        state.selectedGender,
                        state.addressInput,
                        state.postalCodeInput,
                        state.postalCodeError,
                        state.selectedOrganization,
                        onEditClick,
                        onDeleteClick,
                        onGenderClick,
                        onSaveClick,
                        onBirthDateClick,
                        onOrganizationClick,
                        null,
                        c,
                        0,
                    )
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, sectionSpacing), c)

                    val selectedProvince = state.selectedProvince
                    val selectedCity = state.selectedCity
                    val selectedDistrict = state.selectedDistrict
                    val selectedRuralDistrict = state.selectedRuralDistrict
                    // A level can be opened once its parent is chosen and it is not loading
                    val citiesEnabled = selectedProvince != null && !state.citiesLoading
                    // For example, with a city chosen but districtsLoading true, districtsEnabled
                    // is false until loading ends; with no city it stays false whatever
                    // districtsLoading is. Each level checks only its direct parent, so a null
                    // selectedProvince does not disable districts here while selectedCity is still
                    // set.
                    val districtsEnabled = selectedCity != null && !state.districtsLoading
                    val ruralDistrictsEnabled = selectedDistrict != null && !state.ruralDistrictsLoading
                    val villagesEnabled = selectedRuralDistrict != null && !state.villagesLoading
                    c.b0(-1882319262)
                    // The five address handlers use the same keyed pattern as those above and
                    // differ only in their integer.
                    val provinceKeyChanged = c.g(onLocationChange)
                    var provinceCached = c.P()
                    if (provinceKeyChanged || provinceCached === empty) {
                        provinceCached = FieldClickAction(onLocationChange, 6)
                        c.m0(provinceCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onProvinceEdit = provinceCached as () -> Unit
                    c.r(false)
                    c.b0(-1882316642)
                    val cityKeyChanged = c.g(onLocationChange)
                    var cityCached = c.P()
                    if (cityKeyChanged || cityCached === empty) {
                        cityCached = FieldClickAction(onLocationChange, 7)
                        c.m0(cityCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onCityEdit = cityCached as () -> Unit
                    c.r(false)
                    c.b0(-1882314014)
                    val districtKeyChanged = c.g(onLocationChange)
                    var districtCached = c.P()
                    if (districtKeyChanged || districtCached === empty) {
                        districtCached = FieldClickAction(onLocationChange, 8)
                        c.m0(districtCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDistrictEdit = districtCached as () -> Unit
                    c.r(false)
                    c.b0(-1882311097)
                    val ruralDistrictKeyChanged = c.g(onLocationChange)
                    var ruralDistrictCached = c.P()
                    if (ruralDistrictKeyChanged || ruralDistrictCached === empty) {
                        ruralDistrictCached = FieldClickAction(onLocationChange, 9)
                        c.m0(ruralDistrictCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRuralDistrictEdit = ruralDistrictCached as () -> Unit
                    c.r(false)
                    c.b0(-1882308223)
                    val villageKeyChanged = c.g(onLocationChange)
                    var villageCached = c.P()
                    if (villageKeyChanged || villageCached === empty) {
                        villageCached = FieldClickAction(onLocationChange, 10)
                        c.m0(villageCached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onVillageEdit = villageCached as () -> Unit
                    c.r(false)
                    // AddressSection gets the selected levels, the three free-text address inputs,
                    // the four enabled flags, the five edit handlers, and onFilterChange and
                    // onFilterReset.
                    AddressSection(
                        selectedProvince,
                        selectedCity,
                        selectedDistrict,
                        selectedRuralDistrict,
                        state.selectedVillage,
                        state.streetInput,
                        state.houseNumberInput,
                        state.buildingInput,
                        citiesEnabled,
                        districtsEnabled,
                        ruralDistrictsEnabled,
                        villagesEnabled,
                        onProvinceEdit,
                        onCityEdit,
                        onDistrictEdit,
                        onRuralDistrictEdit,
                        onVillageEdit,
                        onFilterChange,
                        onFilterReset,
                        null,
                        c,
                        0,
                    )
                    c.r(true)
                    val saveState = state.saveState
                    // buttonModifier starts from modifierCompanion with fraction 1.0f, then adds
                    // horizontalPadding, buttonTopPadding and buttonBottomPadding in turn.
                    val buttonModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.a_2.k(
                                c0.b_2.i(androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)), horizontalPadding, 0.0f, 2
                            ), 0.0f, AppDimens.buttonTopPadding, 0.0f, 0.0f, 13
                        ),
                        0.0f,
                        0.0f,
                        0.0f,
                        AppDimens.buttonBottomPadding,
                        7,
                    )
                    // SaveButton receives state.saveState together with onConfirmClick as its
                    // handler.
                    SaveButton(saveState, onConfirmClick, buttonModifier, false, c, 0, 8)
                    c.r(true)
                    c.r(false)
                }
            }

            c.b0(195624590)
            // The logout confirmation sits outside the three-way branch, so it can show over the
            // loading indicator or the error as well as over the form. It is given onBackClick and
            // onDismiss.
            if (state.showLogoutDialog) {
                ConfirmationDialog(onBackClick, onDismiss, c, 0)
            }
            c.r(false)

            c.b0(195630910)
            // The picker depends only on dialogVisible.value, not on state, so it stays open while
            // state changes and also appears over the loading or error bodies when the flag is
            // set.
            if (dialogVisible.value) {
                // When parseDate returns null for state.birthDateIso, all three initial values are
                // null and the dialog is opened without a starting date.
                val dateParts = ComposeHelpers.parseDate(state.birthDateIso)
                val initialYear = dateParts?.first
                val initialMonth = dateParts?.second
                val initialDay = dateParts?.third
                c.b0(195640989)
                // Like the open handler, the dismiss handler is built once and only clears the
                // flag. It makes no callback to the caller, so cancelling leaves the stored birth
                // date as it was.
                var dismissCached = c.P()
                if (dismissCached === empty) {
                    dismissCached = { dialogVisible.value = false }
                    c.m0(dismissCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onPickerDismiss = dismissCached as () -> Unit
                c.r(false)
                c.b0(195643037)
                val onDateSelected = onSelectionChanged
                // The handler is rebuilt when c.g(onDateSelected) returns true, so a new
                // onSelectionChanged replaces the lambda stored from an earlier call.
                val dateKeyChanged = c.g(onDateSelected)
                var confirmCached = c.P()
                if (dateKeyChanged || confirmCached === empty) {
                    // Confirming passes the three ints to onSelectionChanged in the order the
                    // dialog supplies them and only then sets dialogVisible.value to false, so the
                    // caller receives the date before the picker closes.
                    confirmCached = { dayOfMonth: Int, month: Int, year: Int ->
                        onDateSelected(dayOfMonth, month, year)
                        dialogVisible.value = false
                    }
                    c.m0(confirmCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onPickerConfirm = confirmCached as (Int, Int, Int) -> Unit
                c.r(false)
                PersianDatePickerDialog(onPickerDismiss, onPickerConfirm, initialYear, initialMonth, initialDay, c, 6)
            }
            c.r(false)

            // Selector sheet for the currently opened field
            when (state.activeSheet) {
                // At most one selector sheet is drawn, matched on state.activeSheet; null draws
                // none but still runs its own c.b0/c.r(false) pair.
                null -> {
                    c.b0(195739554)
                    c.r(false)
                }
                ProfileSheet.PROVINCE -> {
                    c.b0(1770196315)
                    // Every sheet gets onItemClick as its second handler and the id of the current
                    // choice, or null when nothing is chosen. The province, organization,
                    // activity-level and gender sheets pass a fixed false for loading, while the
                    // city, district, rural-district and village sheets pass their own loading
                    // flag from state.
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a\u0627\u0646", state.provinces, false, onProvinceSelected, onItemClick, state.selectedProvince?.id, c, 390)
                    c.r(false)
                }
                ProfileSheet.CITY -> {
                    c.b0(1770524822)
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0647\u0631\u0633\u062a\u0627\u0646", state.cities, state.citiesLoading, onCitySelected, onItemClick, state.selectedCity?.id, c, 6)
                    c.r(false)
                }
                ProfileSheet.DISTRICT -> {
                    c.b0(1770862412)
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0628\u062e\u0634", state.districts, state.districtsLoading, onDistrictSelected, onItemClick, state.selectedDistrict?.id, c, 6)
                    c.r(false)
                }
                ProfileSheet.RURAL_DISTRICT -> {
                    c.b0(1771215285)
                    // This sheet lists state.ruralDistricts, marks selectedRuralDistrict and hands
                    // the picked item to onVillageSelected.
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u062f\u0647\u0633\u062a\u0627\u0646", state.ruralDistricts, state.ruralDistrictsLoading, onVillageSelected, onItemClick, state.selectedRuralDistrict?.id, c, 6)
                    c.r(false)
                }
                ProfileSheet.VILLAGE -> {
                    c.b0(1771583751)
                    // The village sheet lists state.villages, marks selectedVillage and hands the
                    // picked item to onStreetSelected.
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0631\u0648\u0633\u062a\u0627 / \u0645\u062d\u0644\u0647", state.villages, state.villagesLoading, onStreetSelected, onItemClick, state.selectedVillage?.id, c, 6)
                    c.r(false)
                }
                ProfileSheet.ORGANIZATION -> {
                    c.b0(1771939662)
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0633\u0627\u0632\u0645\u0627\u0646", state.organizations, false, onOrganizationSelected, onItemClick, state.selectedOrganization?.id, c, 390)
                    c.r(false)
                }
                ProfileSheet.ACTIVITY_LEVEL -> {
                    c.b0(1772292442)
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u0633\u0637\u062d \u0641\u0639\u0627\u0644\u06cc\u062a \u0631\u0648\u0632\u0627\u0646\u0647", state.activityPatterns, false, onActivitySelected, onItemClick, state.selectedActivityPattern?.id, c, 390)
                    c.r(false)
                }
                ProfileSheet.GENDER -> {
                    c.b0(1772654429)
                    DropdownSelector("\u0627\u0646\u062a\u062e\u0627\u0628 \u062c\u0646\u0633\u06cc\u062a", state.genderTypes, false, onGenderSelected, onItemClick, state.selectedGender?.id, c, 390)
                    c.r(false)
                }
            }
        }
    }
}
