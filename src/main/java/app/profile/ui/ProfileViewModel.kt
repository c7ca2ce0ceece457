package app.profile.ui

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.compat.BmiCalculator
import dates.formatGregorianDate
import dates.formatJalaliDate
import app.dispatch.ScreenTimingTracker
import app.model.BmiResult
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer
import saving.SaveStatus
import android.net.Uri
import app.location.ImageEncoder
import app.model.EncodedImage
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import java.util.Locale
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.profile.ProfileAvatarResolver
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ══════════════════════════════════════════════════════════
// ProfileViewModel
// ══════════════════════════════════════════════════════════

class ProfileViewModel(application: Application) : AndroidViewModel(application) {


    internal val profileRepository = AppContainer.profileRepository
    internal val profileStore = AppContainer.userProfileStore
    internal val profileSync = AppContainer.profileSync
    internal val logoutManager = AppContainer.logoutManager


    internal val mutableState = MutableStateFlow(
        ProfileUiState(
            isLoading = false,
            loadError = null,
            displayName = "کاربر گامیران",
            mobile = "",
            firstNameInput = "",
            lastNameInput = "",
            dailyGoal = 8000,
            heightInput = "",
            weightInput = "",
            nationalIdInput = "",
            addressInput = "",
            postalCodeInput = "",
            birthDateDisplay = "",
            birthDateIso = null,
            nationalIdError = null,
            postalCodeError = null,
            heightError = null,
            weightError = null,
            saveState = SaveStatus.Idle,
            bmi = BmiCalculator.calculate(null, null),
            provinces = emptyList(),
            cities = emptyList(),
            districts = emptyList(),
            ruralDistricts = emptyList(),
            villages = emptyList(),
            organizations = emptyList(),
            activityPatterns = emptyList(),
            genderTypes = emptyList(),
            selectedGender = null,
            selectedProvince = null,
            selectedCity = null,
            selectedDistrict = null,
            selectedRuralDistrict = null,
            selectedVillage = null,
            selectedOrganization = null,
            selectedActivityPattern = null,
            citiesLoading = false,
            districtsLoading = false,
            ruralDistrictsLoading = false,
            villagesLoading = false,
            activeSheet = null,
            showLogoutDialog = false,
            imageUrl = null,
            localAvatarUri = null,
            isAvatarUploading = false,
            avatarError = null,
        )
    )
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    /**
     * Without a collector, messages are dropped. The buffer holds one message while a collector is
     * busy.
     */
    internal val mutableEvents = MutableSharedFlow<ProfileEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<ProfileEvent> = mutableEvents.asSharedFlow()

    /**
     * The synchronous load fills the state from local storage before any collector sees it. The
     * launched bootstrap may then fetch from the server.
     */
    init {
        ScreenTimingTracker.markHidden("Profile")
        loadLocalProfile()
        // The option lists select the stored profile's choices, so they load once bootstrap has
        // stored it.
        viewModelScope.launch { bootstrap(); loadProfileOptionsJob() }
        viewModelScope.launch { loadLocalProfile() }
    }

    suspend fun bootstrap() {
        // With a local profile present there is no network call, and isLoading is never set.
        if (profileStore.hasLocalProfile()) {
            loadLocalProfile()
            ScreenTimingTracker.finishScreen("Profile", mapOf("Phase" to "local_prefs"))
            return
        }
        mutableState.update { it.copy(isLoading = true, loadError = null) }
        when (val result = AppContainer.profileBootstrapService.runIfNeeded()) {
            is ApiResult.Success -> {
                loadLocalProfile()
                mutableState.update { it.copy(isLoading = false, loadError = null) }
                ScreenTimingTracker.finishScreen("Profile", mapOf("Phase" to "server_bootstrap"))
            }
            is ApiResult.Failure -> mutableState.update {
                it.copy(
                    loadError = result.message.ifBlank { "بارگذاری پروفایل با خطا مواجه شد." },
                    isLoading = false
                )
            }
        }
    }

    /**
     * Reads only the local store. This method makes no network call.
     */
    fun refreshFromServer() {
        viewModelScope.launch { loadLocalProfile() }
        viewModelScope.launch { loadProfileOptionsJob() }
    }

    /**
     * Only cities is replaced. Districts and villages are cleared because they belong to the old
     * selection. On failure all lists stay unchanged.
     */
    fun loadRegions(provinceId: Int) {
        viewModelScope.launch {
            when (val result = profileRepository.fetchCities(provinceId)) {
                is ApiResult.Success -> mutableState.update {
                    if (it.selectedProvince?.id != provinceId) it else it.copy(
                        cities = result.value,
                        districts = emptyList(),
                        villages = emptyList()
                    )
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    // ── Region / Organization helpers ───────────────────────
    internal fun findOrCreate(id: Int?, list: List<IdNameItem>, name: String?) =
        id?.takeIf { it > 0 }?.let { entryId ->
            list.firstOrNull { it.id == entryId } ?: IdNameItem(entryId, name)
        }

    internal fun findGender(data: UserInfoData, list: List<IdNameItem>) =
        findOrCreate(data.gender, list, data.genderTypeName)

    internal fun findActivityPattern(data: UserInfoData, list: List<IdNameItem>) =
        findOrCreate(data.activityPatternId, list, data.activityPatternName)

    /**
     * Unlike findOrCreate, a null or non-positive id keeps the existing item. Otherwise the list
     * entry wins, then the existing item if its id matches, then a new item.
     */
    internal fun resolveItem(id: Int?, list: List<IdNameItem>, existing: IdNameItem?, fallbackName: String?) =
        id?.takeIf { it > 0 }?.let { entryId ->
            list.firstOrNull { it.id == entryId }
                ?: existing?.takeIf { it.id == entryId }
                ?: IdNameItem(entryId, fallbackName)
        } ?: existing

    /**
     * Each part is trimmed and blank parts are dropped, so " Ali " and "" give "Ali". If both are
     * blank, the default name is used.
     */
    internal fun joinName(firstName: String, lastName: String): String =
        listOf(firstName.trim(), lastName.trim()).filter { it.isNotBlank() }.joinToString(" ")
            .ifBlank { "کاربر گامیران" }

    /**
     * Non-blank text that fails to parse gives 0, not the default. So "abc" gives 0, and blank
     * text with a null default also gives 0.
     */
    internal fun parseIntOrDefault(value: String, default: Int?): Int =
        when {
            value.isNotBlank() -> PersianNumberFormatter.asciiDigitsOnly(value).toIntOrNull() ?: 0
            default != null -> default
            else -> 0
        }

    internal fun buildRange(heightText: String, weightText: String): BmiResult =
        BmiCalculator.calculate(
            PersianNumberFormatter.asciiDigitsOnly(heightText).toIntOrNull(),
            PersianNumberFormatter.asciiDigitsOnly(weightText).toIntOrNull()
        )

    internal fun loadLocalProfile() {
        SystemClock.elapsedRealtime()
        val data = profileStore.load()
        SystemClock.elapsedRealtime()
        // Counts every call, including the repeated ones from init.
        ScreenTimingTracker.getRecord("Profile").localLoadCount++
        ScreenTimingTracker.setStatus("Profile", "local_storage")
        applyUserData(data, ProfileAvatarResolver.localDisplayModel(profileStore))
    }

    internal fun applyUserData(data: UserInfoData, avatarModelStr: String?) {
        val displayName = joinName(data.firstName.orEmpty(), data.lastName.orEmpty())
        // Uses the formatted Gregorian date, otherwise the raw non-blank text.
        val birthIso = data.birthDate.formatGregorianDate()
            ?: data.birthDate?.takeIf { it.isNotBlank() }
        val displayBirthDate = (birthIso ?: data.birthDate).formatJalaliDate()
        mutableState.update {
            // Zero or negative values become empty strings, which reach the calculator as null.
            val bmi = buildRange(data.height?.takeIf { h -> h > 0 }?.toString().orEmpty(), data.weight?.takeIf { w -> w > 0 }?.toString().orEmpty())
            // dailyGoal is rounded down to a multiple of 500 and then clamped to 1000..20000. For
            // example, 7340 becomes 7000, 300 becomes 0 and then 1000, and 25000 becomes 20000. A
            // null goal falls back to the stored one.
            it.copy(
                displayName = displayName,
                mobile = data.mobile.orEmpty(),
                firstNameInput = data.firstName.orEmpty(),
                lastNameInput = data.lastName.orEmpty(),
                dailyGoal = data.dailyGoal?.let { g -> (g.toInt() / 500 * 500).coerceIn(1000, 20000) } ?: profileStore.getDailyGoal(),
                heightInput = data.height?.takeIf { h -> h > 0 }?.toString().orEmpty(),
                weightInput = data.weight?.takeIf { w -> w > 0 }?.toString().orEmpty(),
                nationalIdInput = data.nationalId.orEmpty(),
                addressInput = data.address.orEmpty(),
                postalCodeInput = data.postalCode.orEmpty(),
                birthDateDisplay = displayBirthDate,
                birthDateIso = birthIso,
                imageUrl = avatarModelStr,
                bmi = bmi,
            )
        }
        // Apply gender / activity / region / org
        mutableState.update {
            // A selected organization without a positive id is kept as is
            val preferred = it.selectedOrganization?.takeIf { o -> (o.id ?: 0) <= 0 } ?: findOrCreate(data.organizationId, it.organizations, data.organizationName)
            // Lookups use the lists currently in state. A null or non-positive id clears the
            // selection. An id that is not in the list gets an item built from the stored name.
            it.copy(
                selectedGender = findGender(data, it.genderTypes),
                selectedActivityPattern = findActivityPattern(data, it.activityPatterns),
                selectedProvince = findOrCreate(data.provinceId, it.provinces, data.provinceName),
                selectedCity = findOrCreate(data.cityId, it.cities, data.cityName),
                selectedDistrict = findOrCreate(data.districtId, it.districts, data.districtName),
                selectedRuralDistrict = findOrCreate(data.ruralDistrictId, it.ruralDistricts, data.ruralDistrictName),
                selectedVillage = findOrCreate(data.villageId, it.villages, data.villageName),
                selectedOrganization = preferred
            )
        }
    }

    // Encodes the avatar at avatarUri and logs both encoded forms.
    internal fun encodeAvatarFromUri(avatarUri: Uri): EncodedImage? {
        // A null result is returned as null and nothing is logged for it.
        val encoded = ImageEncoder.encode(getApplication(), avatarUri)
        if (encoded != null) {
            // Data and thumbnail go through dataUriPreview rather than into the log as they are.
            ProfileAvatarLog.step("upload_payload", "encoded for save data=" + ProfileAvatarLog.dataUriPreview(encoded.data) + " thumb=" + ProfileAvatarLog.dataUriPreview(encoded.thumbnail))
        }
        return encoded
    }

    // When the picked image cannot be encoded, an avatar already stored locally is sent instead.
    internal fun buildLocalAvatarFallback(avatarUri: Uri, hasStoredAvatar: Boolean): EncodedImage? {
        if (!hasStoredAvatar) return null
        val payload = profileStore.getAvatarUploadPayload() ?: return null
        val data = payload.data ?: return null
        ProfileAvatarLog.stepWarn("upload_payload", "using stored avatar for uri=$avatarUri")
        return EncodedImage(data, payload.thumbnail ?: data)
    }

    // ── Input handlers ──

    // A cropped avatar is encoded and stored, and the next save sends it.
    fun onAvatarCropped(uri: Uri) {
        // The log call runs synchronously before the launch, so it is recorded even if
        // saveAvatarJob later fails or the scope is cancelled first.
        ProfileAvatarLog.step("crop", "handoff to encoder uri=${uri}")
        viewModelScope.launch { saveAvatarJob(uri) }
    }

    fun onFirstNameChange(value: String) {
            val normalizedValue = PersianTextNormalizer.normalize(value)
            mutableState.update { state ->
                state.copy(
                    firstNameInput = normalizedValue,
                    displayName = joinName(normalizedValue, state.lastNameInput)
                )
            }
    }

    fun onLastNameChange(value: String) {
                // Normalization is done once, outside update, so a retried lambda only has to
                // copy.
                val normalizedValue = PersianTextNormalizer.normalize(value)
                // displayName is rebuilt from the firstName in the same snapshot, which keeps both
                // name fields and displayName consistent. onFirstNameChange does the mirror image
                // for firstName.
                mutableState.update { state ->
                    state.copy(
                        lastNameInput = normalizedValue,
                        displayName = joinName(state.firstNameInput, normalizedValue)
                    )
                }
    }

    fun openSheet(sheet: ProfileSheet) {
                // Read once. Every check below uses this snapshot, and the sheet is opened at the
                // end unless a branch returns early.
                val state = mutableState.value
                when (sheet) {
                    ProfileSheet.Province -> if (state.provinces.isEmpty()) {
                        viewModelScope.launch {
                            // Provinces have no parent, so they load whenever the list is empty.
                            // The trailing lambda receives the fetched list and builds the new
                            // state through copy.
                            execute(action = { profileRepository.fetchProvinces() }) { foundProvinces ->
                                copy(provinces = foundProvinces)
                            }
                        }
                    }
                    ProfileSheet.City -> {
                        // Cities need a province. Without one the block returns, activeSheet stays
                        // unchanged, and the sheet cannot open.
                        if (state.selectedProvince == null) return
                        // Cities go through loadRegions instead of a direct execute call. Unlike
                        // the other branches, nothing is launched here.
                        if (state.cities.isEmpty()) state.selectedProvince.id?.let { loadRegions(it) }
                    }
                    ProfileSheet.District -> {
                        // Each lower level repeats the same guard: District needs a city,
                        // RuralDistrict needs a district, and Village needs a rural district.
                        if (state.selectedCity == null) return
                        if (state.districts.isEmpty()) {
                            state.selectedCity.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.fetchDistricts(id) }) { foundDistricts ->
                                        if (selectedCity?.id == id) copy(districts = foundDistricts) else this
                                    }
                                }
                            }
                        }
                    }
                    ProfileSheet.RuralDistrict -> {
                        if (state.selectedDistrict == null) return
                        if (state.ruralDistricts.isEmpty()) {
                            state.selectedDistrict.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.fetchRuralDistricts(id) }) { foundRuralDistricts ->
                                        if (selectedDistrict?.id == id) copy(ruralDistricts = foundRuralDistricts) else this
                                    }
                                }
                            }
                        }
                    }
                    ProfileSheet.Village -> {
                        if (state.selectedRuralDistrict == null) return
                        if (state.villages.isEmpty()) {
                            state.selectedRuralDistrict.id?.let { id ->
                                viewModelScope.launch {
                                    execute(action = { profileRepository.fetchVillages(id) }) { foundVillages ->
                                        if (selectedRuralDistrict?.id == id) copy(villages = foundVillages) else this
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
                                execute(action = { profileRepository.fetchOrganizations() }) { foundOrganizations ->
                                    copy(organizations = foundOrganizations)
                                }
                            }
                        }
                    }
                    ProfileSheet.ActivityPattern -> {
                        if (state.activityPatterns.isEmpty()) {
                            viewModelScope.launch {
                                execute(action = { profileRepository.fetchActivityPatterns() }) { foundActivityPatterns ->
                                    copy(activityPatterns = foundActivityPatterns)
                                }
                            }
                        }
                    }
                    ProfileSheet.Gender -> {
                        if (state.genderTypes.isEmpty()) {
                            viewModelScope.launch {
                                execute(action = { profileRepository.fetchGenderTypes() }) { foundGenderTypes ->
                                    copy(genderTypes = foundGenderTypes)
                                }
                            }
                        }
                    }
                }
                // Sets the requested sheet whether or not a fetch was launched above.
                mutableState.update {
                    it.copy(
                        activeSheet = sheet
                    )
                }
    }

    // Runs a fetch and folds its value into the state; a failure leaves the state as it is.
    private suspend fun <T> execute(action: suspend () -> ApiResult<T>, reduce: ProfileUiState.(T) -> ProfileUiState) {
        when (val result = action()) {
            is ApiResult.Success -> mutableState.update { it.reduce(result.value) }
            is ApiResult.Failure -> Unit
        }
    }

    fun dismissSheet() {
        mutableState.update { it.copy(activeSheet = null) }
    }

    fun onProvinceSelected(item: IdNameItem) {
                mutableState.update {
                    // Picking a province resets every level beneath it. Emptying cities,
                    // districts, ruralDistricts and villages removes options that belonged to the
                    // old province. It also makes the isEmpty checks in openSheet fetch again for
                    // the new parent.
                    it.copy(
                        selectedProvince = item,
                        selectedCity = null,
                        selectedDistrict = null,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        cities = emptyList(),
                        districts = emptyList(),
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        activeSheet = null
                    )
                }
                // Cities for the new province load immediately. A null id leaves cities empty
                // until another province is chosen.
                item.id?.let { loadRegions(it) }
    }

    fun onCitySelected(item: IdNameItem) {
                // One level down from onProvinceSelected: the city is stored, districts and
                // everything below are cleared, and districts are fetched for the new city.
                mutableState.update {
                    it.copy(
                        selectedCity = item,
                        selectedDistrict = null,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        districts = emptyList(),
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        activeSheet = null
                    )
                }
                item.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.fetchDistricts(id) }) { foundDistricts ->
                            if (selectedCity?.id == id) copy(districts = foundDistricts) else this
                        }
                    }
                }
    }

    fun onDistrictSelected(item: IdNameItem) {
                // Same pattern for a district: rural districts and villages are cleared, then
                // rural districts are fetched for the chosen district.
                mutableState.update {
                    it.copy(
                        selectedDistrict = item,
                        selectedRuralDistrict = null,
                        selectedVillage = null,
                        ruralDistricts = emptyList(),
                        villages = emptyList(),
                        activeSheet = null
                    )
                }
                item.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.fetchRuralDistricts(id) }) { foundRuralDistricts ->
                            if (selectedDistrict?.id == id) copy(ruralDistricts = foundRuralDistricts) else this
                        }
                    }
                }
    }

    fun onRuralDistrictSelected(item: IdNameItem) {
                // Same pattern for a rural district: the village choice and list are cleared, then
                // villages are fetched for it.
                mutableState.update {
                    it.copy(
                        selectedRuralDistrict = item,
                        selectedVillage = null,
                        villages = emptyList(),
                        activeSheet = null
                    )
                }
                item.id?.let { id ->
                    viewModelScope.launch {
                        execute(action = { profileRepository.fetchVillages(id) }) { foundVillages ->
                            if (selectedRuralDistrict?.id == id) copy(villages = foundVillages) else this
                        }
                    }
                }
    }

    fun onVillageSelected(item: IdNameItem) {
                // Village is the last level, so nothing below it needs clearing and no fetch
                // follows.
                mutableState.update {
                    it.copy(
                        selectedVillage = item,
                        activeSheet = null
                    )
                }
    }

    fun onOrganizationSelected(item: IdNameItem) {
                // A flat picker: storing the choice and closing the sheet is enough, since nothing
                // here depends on it.
                mutableState.update { it.copy(selectedOrganization = item, activeSheet = null) }
    }

    fun onActivityPatternSelected(item: IdNameItem) {
                mutableState.update { it.copy(selectedActivityPattern = item, activeSheet = null) }
    }

    fun onGenderSelected(item: IdNameItem) {
                mutableState.update { it.copy(selectedGender = item, activeSheet = null) }
    }

    fun onDailyGoalChange(goal: Int) {
                mutableState.update {
                    // Snap to steps of 500 within 1000..20000
                    val newGoal = (goal / 500 * 500).coerceIn(1000, 20000)
                    // bmi is recomputed from the typed heightInput and weightInput strings.
                    it.copy(
                        dailyGoal = newGoal,
                        bmi = buildRange(it.heightInput, it.weightInput)
                    )
                }
    }

    fun onWeightChange(value: String) {
                // The digits are extracted before update. bmi combines the new weight with the
                // height already in state, so it reflects both current inputs.
                val digits = PersianNumberFormatter.asciiDigitsOnly(value)
                mutableState.update {
                    it.copy(
                        weightInput = digits,
                        weightError = null,
                        bmi = buildRange(it.heightInput, digits)
                    )
                }
    }

    fun onHeightChange(value: String) {
                // Mirror of onWeightChange: the new height is paired with the weight already in
                // state when bmi is rebuilt.
                val digits = PersianNumberFormatter.asciiDigitsOnly(value)
                mutableState.update {
                    it.copy(
                        heightInput = digits,
                        heightError = null,
                        bmi = buildRange(digits, it.weightInput)
                    )
                }
    }

    fun onNationalIdChange(value: String) {
                // take(10) keeps at most the first ten characters. A twelve-character result
                // stores only its first ten, and shorter input is kept whole.
                val code = PersianNumberFormatter.asciiDigitsOnly(value).take(10)
                mutableState.update {
                    it.copy(
                        nationalIdInput = code,
                        nationalIdError = null
                    )
                }
    }

    fun onAddressChange(value: String) {
        mutableState.update { it.copy(addressInput = value) }
    }

    // Digits only, as for the national ID; the length is checked on save.
    fun onPostalCodeChange(value: String) {
        val digits = PersianNumberFormatter.asciiDigitsOnly(value)
        mutableState.update { it.copy(postalCodeInput = digits, postalCodeError = null) }
    }

    fun onBirthDateSelected(year: Int, month: Int, day: Int) {
                val iso = JalaliCalendar.toGregorian(year, month, day)
                    ?.let { String.format(Locale.ENGLISH, "%04d%s%02d%s%02d", it.year, '-'.toString(), it.monthValue, '-'.toString(), it.dayOfMonth) }
                if (iso != null) { mutableState.update { it.copy(birthDateDisplay = iso.formatJalaliDate(), birthDateIso = iso) } }
    }

    fun save() {
                val s = mutableState.value

                val nationalIdDigits = PersianNumberFormatter.asciiDigitsOnly(s.nationalIdInput)
                // Empty input passes, so national ID and postal code are optional; any other
                // digit count than 10 fails, e.g. 9 digits.
                val nationalIdErr = if (nationalIdDigits.isEmpty() || nationalIdDigits.length == 10) null else "کد ملی باید ۱۰ رقم باشد."
                val postalDigits = PersianNumberFormatter.asciiDigitsOnly(s.postalCodeInput)
                val postalErr = if (postalDigits.isEmpty() || postalDigits.length == 10) null else "کد پستی باید ۱۰ رقم باشد."
                val hVal = PersianNumberFormatter.asciiDigitsOnly(s.heightInput).toIntOrNull()
                // A blank height is allowed; non-blank text whose digits do not parse, e.g. "abc",
                // is invalid.
                val hValid = if (hVal != null) hVal in 100..230 else s.heightInput.isBlank()
                val hErr = if (!hValid) "قد باید بین ۱۰۰ تا ۲۳۰ سانتی\u200cمتر باشد." else null
                val wVal = PersianNumberFormatter.asciiDigitsOnly(s.weightInput).toIntOrNull()
                val wValid = if (wVal != null) wVal in 30..250 else s.weightInput.isBlank()
                val wErr = if (!wValid) "وزن باید بین ۳۰ تا ۲۵۰ کیلوگرم باشد." else null

                if (nationalIdErr != null || postalErr != null || hErr != null || wErr != null) {
                    mutableState.update { it.copy(nationalIdError = nationalIdErr, postalCodeError = postalErr, heightError = hErr, weightError = wErr) }
                } else {
                    viewModelScope.launch { SaveProfileCoroutine(this@ProfileViewModel, s).run() }
                }
    }

    fun onLogoutClick() { mutableState.update { it.copy(showLogoutDialog = true) } }

    fun onLogoutConfirm() { viewModelScope.launch { logoutCoroutine() } }

    fun onLogoutDismiss() { mutableState.update { it.copy(showLogoutDialog = false) } }

    fun retry() { viewModelScope.launch { EnsureLocalProfileCoroutine(this@ProfileViewModel).run() } }
}
