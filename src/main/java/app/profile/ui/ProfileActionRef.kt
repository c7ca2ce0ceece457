/*
 * Routes one argument to one of several view-model state updates, picked by caseIndex and applied
 * to receiver, so a single Function1 object can act as the callback for many UI events. Each case
 * casts the argument and the receiver to the types it expects, then writes a copied state into a
 * MutableStateFlow owned by ProfileViewModel2, ProfileViewModel, VideosViewModel or
 * HydrationSettingsViewModel. Cases that open a picker fetch its options only while the list is
 * still empty. Selection cases clear every list and choice below the chosen level, so those
 * fetches run again. Fetches are launched in viewModelScope, so the sheet state changes at once
 * and the lists fill in later.
 */
package app.profile.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import app.hydration2.HydrationSettingsViewModel
import app.ui.VideosViewModel
import app.ui.ReadyState
import app.filter.ContactFilter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function reference: caseIndex selects which receiver handler runs.
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
class ProfileActionRef(
    private val arity: Int,
    private val receiver: Any,
    private val owner: Class<*>,
    private val name: String,
    private val signature: String,
    private val flags: Int,
    val caseIndex: Int
) : Function1<Any, Any?> {
    /**
     * Each branch casts p1 itself. A caseIndex paired with the wrong receiver or argument type
     * throws ClassCastException rather than being ignored. Any index outside 0..28, negatives
     * included, falls through to the last branch.
     */
    override fun invoke(p1: Any): Any? = when (caseIndex) {
        0 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel2) {
                // update retries its lambda if another writer changed the state in between, so the
                // copy is always built from the latest value. Clearing nationalCodeError hides an
                // old validation message as soon as the user edits the field.
                _state.update {
                    it.copy(
                        nationalCode = PersianNumberFormatter.asciiDigitsOnly(p1),
                        nationalCodeError = null
                    )
                }
            }
        }
        // Same as case 0, but for the phone field of ProfileViewModel2. Unlike case 21, no length
        // cap is applied here.
        1 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel2) {
                _state.update {
                    it.copy(
                        phoneNumber = PersianNumberFormatter.asciiDigitsOnly(p1),
                        phoneNumberError = null
                    )
                }
            }
        }
        2 -> {
            val p1: ProfileAction = p1 as ProfileAction
            with(receiver as ProfileViewModel2) {
                // This snapshot is read once, and the emptiness checks below use it. A list that
                // has not arrived yet still reads as empty, so each tap before it arrives launches
                // another load.
                val currentState = _state.value
                when (p1) {
                    ProfileAction.SupervisedProvince -> {
                        if (currentState.provinces.isEmpty()) {
                            // The fetch runs asynchronously, and openSheet below is set without
                            // waiting for it.
                            viewModelScope.launch {
                                loadProvinces()
                            }
                        }
                    }
                    ProfileAction.SupervisedCity -> {
                        if (currentState.cities.isEmpty()) {
                            viewModelScope.launch {
                                loadCities()
                            }
                        }
                    }
                    ProfileAction.SupervisedClub -> {
                        // return@with leaves the whole with block. Without a chosen city the club
                        // sheet is therefore never opened, not merely left unloaded.
                        if (currentState.selectedCity == null) return@with
                        if (currentState.clubs.isEmpty()) {
                            // Reached only when a city is selected. A city whose id is null opens
                            // the sheet with no fetch.
                            currentState.selectedCity?.id?.let { id ->
                                viewModelScope.launch {
                                    loadClubs(id)
                                }
                            }
                        }
                    }
                }
                // Runs for every action except the early return above, so the province and city
                // sheets open even when their lists are already loaded.
                _state.update {
                    it.copy(
                        openSheet = p1
                    )
                }
            }
        }
        3 -> {
            // In this view model, choosing a province only records it and closes the sheet. It
            // does not clear the city or the club.
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel2) {
                _state.update {
                    it.copy(
                        selectedProvince = p1,
                        provinceError = null,
                        openSheet = null
                    )
                }
            }
        }
        4 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel2) {
                _state.update {
                    // clubs is emptied and the old club dropped because both belonged to the
                    // previous city. With clubs empty, case 2 would also refetch when the club
                    // sheet opens.
                    it.copy(
                        selectedCity = p1,
                        clubs = emptyList(),
                        selectedClub = null,
                        cityError = null,
                        clubError = null,
                        openSheet = null
                    )
                }
                // Clubs for the new city are fetched straight away, without waiting for the club
                // sheet to open. An item with a null id leaves clubs empty.
                p1.id?.let { id ->
                    viewModelScope.launch {
                        loadClubs(id)
                    }
                }
            }
        }
        5 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel2) {
                _state.update {
                    it.copy(
                        selectedClub = p1,
                        clubError = null,
                        openSheet = null
                    )
                }
            }
        }
        6 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel) {
                // Normalization is done once, outside update, so a retried lambda only has to
                // copy.
                val normalizedValue = PersianTextNormalizer.normalize(p1)
                // displayName is rebuilt from the firstName in the same snapshot, which keeps both
                // name fields and displayName consistent. Case 22 does the mirror image for
                // firstName.
                _mutableState.update { state ->
                    state.copy(
                        lastName = normalizedValue,
                        displayName = joinName(state.firstName, normalizedValue)
                    )
                }
            }
        }
        7 -> {
            val p1: ProfileSheet = p1 as ProfileSheet
            with(receiver as ProfileViewModel) {
                // Read once. As in case 2, every check below uses this snapshot, and the sheet is
                // opened at the end unless a branch returns early.
                val state = _mutableState.value
                when (p1) {
                    ProfileSheet.Province -> if (state.provinces.isEmpty()) {
                        viewModelScope.launch {
                            // Provinces have no parent, so they load whenever the list is empty.
                            // The trailing lambda receives the fetched list and builds the new
                            // state through copy.
                            execute(action = { profileRepository.getProvinces() }) { foundProvinces ->
                                copy(provinces = foundProvinces)
                            }
                        }
                    }
                    ProfileSheet.City -> {
                        // Cities need a province. Without one the block returns, openSheet stays
                        // unchanged, and the sheet cannot open.
                        if (state.selectedProvince == null) return@with
                        // Cities go through loadRegions instead of a direct execute call. Unlike
                        // the other branches, nothing is launched here.
                        if (state.cities.isEmpty()) state.selectedProvince.id?.let { loadRegions(it) }
                    }
                    ProfileSheet.District -> {
                        // Each lower level repeats the same guard: District needs a city,
                        // RuralDistrict needs a district, and Village needs a rural district.
                        if (state.selectedCity == null) return@with
                        if (state.districts.isEmpty()) {
                            state.selectedCity.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.getDistricts(id) }) { foundDistricts ->
                                        copy(districts = foundDistricts)
                                    }
                                }
                            }
                        }
                    }
                    ProfileSheet.RuralDistrict -> {
                        if (state.selectedDistrict == null) return@with
                        if (state.ruralDistricts.isEmpty()) {
                            state.selectedDistrict.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.getRuralDistricts(id) }) { foundRuralDistricts ->
                                        copy(ruralDistricts = foundRuralDistricts)
                                    }
                                }
                            }
                        }
                    }
                    ProfileSheet.Village -> {
                        if (state.selectedRuralDistrict == null) return@with
                        if (state.villages.isEmpty()) {
                            state.selectedRuralDistrict.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.getVillages(id) }) { foundVillages ->
                                        copy(villages = foundVillages)
                                    }
                                }
                            }
                        }
                    }
                    // The Organization, Activity and Gender lists depend on no other selection, so
                    // only the empty check gates their fetch.
                    ProfileSheet.Organization -> {
                        if (state.organizations.isEmpty()) {
                            viewModelScope.launch {
                                execute(action = { profileRepository.getOrganizations() }) { foundOrganizations ->
                                    copy(organizations = foundOrganizations)
                                }
                            }
                        }
                    }
                    ProfileSheet.Activity -> {
                        if (state.activityPatterns.isEmpty()) {
                            viewModelScope.launch {
                                execute(action = { profileRepository.getActivityPatterns() }) { foundActivityPatterns ->
                                    copy(activityPatterns = foundActivityPatterns)
                                }
                            }
                        }
                    }
                    ProfileSheet.Gender -> {
                        if (state.genderTypes.isEmpty()) {
                            viewModelScope.launch {
                                execute(action = { profileRepository.getGenderTypes() }) { foundGenderTypes ->
                                    copy(genderTypes = foundGenderTypes)
                                }
                            }
                        }
                    }
                }
                // Sets the requested sheet whether or not a fetch was launched above.
                _mutableState.update {
                    it.copy(
                        openSheet = p1
                    )
                }
            }
        }
        8 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                _mutableState.update {
                    // Picking a province resets every level beneath it. Emptying cities,
                    // districts, ruralDistricts and villages removes options that belonged to the
                    // old province. It also makes the isEmpty checks in case 7 fetch again for the
                    // new parent.
                    it.copy(
                        selectedProvince = p1,
                        selectedCity = null,
                        selectedDistrict = null,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        cities = emptyList(),
                        districts = emptyList(),
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        openSheet = null
                    )
                }
                // Cities for the new province load immediately. A null id leaves cities empty
                // until another province is chosen.
                p1.id?.let { loadRegions(it) }
            }
        }
        9 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                // One level down from case 8: the city is stored, districts and everything below
                // are cleared, and districts are fetched for the new city.
                _mutableState.update {
                    it.copy(
                        selectedCity = p1,
                        selectedDistrict = null,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        districts = emptyList(),
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        openSheet = null
                    )
                }
                p1.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.getDistricts(id) }) { foundDistricts ->
                            copy(districts = foundDistricts)
                        }
                    }
                }
            }
        }
        10 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                // Same pattern for a district: rural districts and villages are cleared, then
                // rural districts are fetched for the chosen district.
                _mutableState.update {
                    it.copy(
                        selectedDistrict = p1,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        openSheet = null
                    )
                }
                p1.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.getRuralDistricts(id) }) { foundRuralDistricts ->
                            copy(ruralDistricts = foundRuralDistricts)
                        }
                    }
                }
            }
        }
        11 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                // Same pattern for a rural district: the village choice and list are cleared, then
                // villages are fetched for it.
                _mutableState.update {
                    it.copy(
                        selectedRuralDistrict = p1,
                        selectedVillage = null,
                        villages = emptyList(),
                        openSheet = null
                    )
                }
                p1.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.getVillages(id) }) { foundVillages ->
                            copy(villages = foundVillages)
                        }
                    }
                }
            }
        }
        12 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                // Village is the last level, so nothing below it needs clearing and no fetch
                // follows.
                _mutableState.update {
                    it.copy(
                        selectedVillage = p1,
                        openSheet = null
                    )
                }
            }
        }
        13 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                // A flat picker: storing the choice and closing the sheet is enough, since nothing
                // here depends on it.
                _mutableState.update { it.copy(selectedOrganization = p1, openSheet = null) }
            }
        }
        14 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                _mutableState.update { it.copy(selectedActivityPattern = p1, openSheet = null) }
            }
        }
        15 -> {
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel) {
                _mutableState.update { it.copy(selectedGenderType = p1, openSheet = null) }
            }
        }
        16 -> {
            // Any Number is accepted and truncated by toInt, so a Float of 1234.9 becomes 1234.
            val p1: Int = (p1 as Number).toInt()
            with(receiver as ProfileViewModel) {
                _mutableState.update {
                    // Snap to steps of 500 within 1000..20000
                    val newHeight = (p1 / 500 * 500).coerceIn(1000, 20000)
                    // rangeError is recomputed from the typed weightInput and heightInput strings,
                    // not from heightScale.
                    it.copy(
                        heightScale = newHeight,
                        rangeError = buildRange(it.weightInput, it.heightInput)
                    )
                }
            }
        }
        17 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel) {
                // The digits are extracted before update. rangeError combines the new weight with
                // the height already in state, so the range check reflects both current inputs.
                val digits = PersianNumberFormatter.asciiDigitsOnly(p1)
                _mutableState.update {
                    it.copy(
                        weightInput = digits,
                        weightError = null,
                        rangeError = buildRange(digits, it.heightInput)
                    )
                }
            }
        }
        18 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel) {
                // Mirror of case 17: the new height is paired with the weight already in state
                // when rangeError is rebuilt.
                val digits = PersianNumberFormatter.asciiDigitsOnly(p1)
                _mutableState.update {
                    it.copy(
                        heightInput = digits,
                        heightError = null,
                        rangeError = buildRange(it.weightInput, digits)
                    )
                }
            }
        }
        19 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel) {
                // take(10) keeps at most the first ten characters. A twelve-character result
                // stores only its first ten, and shorter input is kept whole.
                val code = PersianNumberFormatter.asciiDigitsOnly(p1).take(10)
                _mutableState.update {
                    it.copy(
                        nationalCode = code,
                        nationalCodeError = null
                    )
                }
            }
        }
        20 -> {
            val p1: String = p1 as String
            with(receiver as ProfileViewModel) {
                _mutableState.update {
                    it.copy(
                        militaryCardSerial = PersianTextNormalizer.normalize(p1)
                    )
                }
            }
        }
        // Cases 21 to 28 delegate to private helpers, and each helper casts receiver itself.
        21 -> setPhone(p1 as String)
        22 -> setTitle(p1 as String)
        23 -> {
            val p1: Uri = p1 as Uri
            with(receiver as ProfileViewModel) {
                // The log call runs synchronously before the launch, so it is recorded even if
                // saveAvatar later fails or the scope is cancelled first.
                ProfileAvatarLog.step("crop", "handoff to encoder uri=${p1}")
                viewModelScope.launch { saveAvatar(p1) }
            }
        }
        24 -> setSearchQuery(p1 as String)
        25 -> setFilter(p1 as ContactFilter)
        26 -> cancelDownload(p1 as N0.v_2)
        // Number is accepted so any boxed numeric type works, and the value is truncated to Int.
        27 -> setPageIndex((p1 as Number).toInt())
        28 -> setExpanded(p1 as Boolean)
        else -> {
            val p1: Boolean = p1 as Boolean
            with(receiver as HydrationSettingsViewModel) {
                // A pending edit in _uiState takes priority. When it is null, the saved
                // settingsState config is used as the base. Successive toggles therefore build on
                // one another instead of each starting from the saved copy.
                val config = _uiState.value ?: settingsState.value.config
                _uiState.value = config.copy(roundFreeOrange = p1)
            }
        }
    }

    /**
     * Applies the same ten-character cap as the national code in case 19, and clears any shown
     * phone error.
     */
    private fun setPhone(phone: String) {
        with(receiver as ProfileViewModel) {
            val digits = PersianNumberFormatter.asciiDigitsOnly(phone).take(10)
            _mutableState.update { it.copy(phoneNumber = digits, phoneNumberError = null) }
        }
    }

    /**
     * Mirror of case 6: sets firstName and rebuilds displayName from it and the lastName in the
     * same state snapshot.
     */
    private fun setTitle(title: String) {
        with(receiver as ProfileViewModel) {
            val normalizedValue = PersianTextNormalizer.normalize(title)
            _mutableState.update { state ->
                state.copy(
                    firstName = normalizedValue,
                    displayName = joinName(normalizedValue, state.lastName)
                )
            }
        }
    }

    // Only a child node of the expected node type is passed on.
    private fun cancelDownload(node: N0.v_2) {
        val child = node.a_3
        // The smart cast after the is check lets child be passed as that type.
        if (child is h1.w0_2) {
            h1.f_2.p(child)
        }
    }

    /**
     * Changes apply only to a ReadyState. In any other state the filter is dropped and not kept
     * for later.
     */
    private fun setFilter(filter: ContactFilter) {
        with(receiver as VideosViewModel) {
            val state = _uiState.value
            if (state is ReadyState) {
                _uiState.value = state.copy(selectedFilter = filter)
            }
        }
    }

    /**
     * Writes the given value to expiryMinutes on the draft config. The draft is built the same way
     * as in the last branch of invoke.
     */
    private fun setPageIndex(minutes: Int) {
        with(receiver as HydrationSettingsViewModel) {
            val config = _uiState.value ?: settingsState.value.config
            _uiState.value = config.copy(expiryMinutes = minutes)
        }
    }

    /**
     * Sets soundEnabled on the draft config, falling back to the saved config when no draft
     * exists.
     */
    private fun setExpanded(enabled: Boolean) {
        with(receiver as HydrationSettingsViewModel) {
            val config = _uiState.value ?: settingsState.value.config
            _uiState.value = config.copy(soundEnabled = enabled)
        }
    }

    /**
     * The query is normalized before it is stored, so the text kept in state is the normalized
     * form. Like setFilter, the call is ignored outside ReadyState.
     */
    private fun setSearchQuery(query: String) {
        with(receiver as VideosViewModel) {
            val state = _uiState.value
            if (state is ReadyState) {
                _uiState.value = state.copy(searchQuery = PersianTextNormalizer.normalize(query))
            }
        }
    }
}
