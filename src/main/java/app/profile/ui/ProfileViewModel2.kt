/*
 * Drives a one-time prompt that asks the user to complete height, weight, gender, province, city
 * and birth date. On creation it polls until the user is authenticated and profile bootstrap has
 * finished, then decides from the stored profile whether to show the prompt and fills the form.
 * Input handlers change the single `_uiState` flow. `onSave` validates the whole form at once and
 * hands a snapshot of the state to `saveProfile`, which reports back through the same state and
 * `_eventFlow`.
 */
package app.profile.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.profile.EssentialProfileGate
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.profile.UserProfileBootstrapGate
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import dates.formatGregorianDate
import dates.formatJalaliDate
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Essential profile completion ViewModel.
 * - Prompt shows only if EssentialProfileGate still asks for height and weight.
 * - Save posts the form fields and keeps the other fields from the stored user info.
 * - Fills the form from the stored profile once auth and profile bootstrap are done.
 */
class ProfileViewModel2(
    application: Application
) : AndroidViewModel(application) {

    private val authRepository = AppContainer.authRepository
    /**
     * These fields are internal so that `saveProfile` and the option loaders, which live outside
     * the class, can use them.
     */
    internal val profileRepository = AppContainer.profileRepository
    internal val profileStore = AppContainer.userProfileStore
    internal val profileSync = AppContainer.profileSync
    private val appMetaStore = AppContainer.appMetaStore

    internal val _uiState = MutableStateFlow(EssentialProfileUiState())
    val uiState: StateFlow<EssentialProfileUiState> = _uiState.asStateFlow()

    /**
     * There is no replay, so a message emitted before anyone collects is lost. The one-slot extra
     * buffer lets a single message wait for a slow collector.
     */
    internal val _eventFlow = MutableSharedFlow<ShowMessage>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<ShowMessage> = _eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            waitForAuthAndPrompt()
        }
    }

    /**
     * The method returns without showing anything if the scope is cancelled while it waits. It
     * polls every 300 ms while the user is unauthenticated, then every 200 ms until the bootstrap
     * gate reports completion.
     */
    private suspend fun waitForAuthAndPrompt() {
        while (true) {
            if (!viewModelScope.isActive) return
            if (!authRepository.isAuthenticated()) {
                delay(300)
                continue
            }
            val bootstrapDone =
                UserProfileBootstrapGate.isCompleted(appMetaStore, profileStore)
            if (bootstrapDone) break
            delay(200)
        }
        val prefs = profileStore.load()
        // The prompt is hidden and nothing is loaded when the gate says height and weight are no
        // longer needed.
        if (!EssentialProfileGate.needsHeightWeightPrompt(prefs)) {
            _uiState.update { it.copy(visible = false) }
            return
        }
        // The value is the birth date normalized by `formatGregorianDate`. If that yields null, a
        // non-blank raw stored value is kept as is.
        val birthIso = prefs.birthDate.formatGregorianDate()
            ?: prefs.birthDate?.takeIf { it.isNotBlank() }
        _uiState.update {
            it.copy(
                heightInput = prefs.height?.takeIf { h -> h > 0 }?.toString().orEmpty(),
                weightInput = prefs.weight?.takeIf { w -> w > 0 }?.toString().orEmpty(),
                birthDateDisplay = (birthIso ?: prefs.birthDate).formatJalaliDate(),
                birthDateIso = birthIso,
                selectedGender = prefs.gender?.takeIf { g -> g > 0 }?.let { gid ->
                    it.genderTypes.firstOrNull { gt -> gt.id == gid } ?: IdNameItem(gid, prefs.genderTypeName)
                },
                selectedProvince = prefs.provinceId?.takeIf { pid -> pid > 0 }?.let { pid ->
                    it.provinces.firstOrNull { p -> p.id == pid } ?: IdNameItem(pid, prefs.provinceName)
                },
                selectedCity = prefs.cityId?.takeIf { cid -> cid > 0 }?.let { cid ->
                    it.cities.firstOrNull { c -> c.id == cid } ?: IdNameItem(cid, prefs.cityName)
                }
            )
        }
        // Load option lists in the background.
        viewModelScope.launch { loadProvinces(this@ProfileViewModel2, prefs.provinceId, prefs.cityId) }
        // The option loaders run concurrently with the rest of this method. The form becomes
        // visible right after they are launched, before the lists have arrived.
        viewModelScope.launch { loadGenderTypes(this@ProfileViewModel2, prefs.gender) }
        _uiState.update { it.copy(visible = true) }
    }

    // ── Input handlers ──

    fun onHeightChange(value: String) {
        // Each edit keeps only what `asciiDigitsOnly` returns and clears that field's error, so a
        // stale error disappears as soon as the user types.
        _uiState.update { it.copy(heightInput = PersianNumberFormatter.asciiDigitsOnly(value), heightError = null) }
    }

    fun onWeightChange(value: String) {
        _uiState.update { it.copy(weightInput = PersianNumberFormatter.asciiDigitsOnly(value), weightError = null) }
    }

    fun openPicker(picker: EssentialProfileSheet) {
        _uiState.update { it.copy(activePicker = picker) }
    }

    fun dismissPicker() {
        _uiState.update { it.copy(activePicker = null) }
    }

    fun onGenderSelected(item: IdNameItem) {
        _uiState.update { it.copy(selectedGender = item, genderError = null, activePicker = null) }
    }

    // A new province clears the city and loads that province's cities.
    fun onProvinceSelected(item: IdNameItem) {
        _uiState.update {
            it.copy(selectedProvince = item, provinceError = null, selectedCity = null, cities = emptyList(), activePicker = null)
        }
        // An item with a null id clears the city but starts no city load.
        item.id?.let { id -> viewModelScope.launch { loadCities(this@ProfileViewModel2, id, null) } }
    }

    fun onCitySelected(item: IdNameItem) {
        _uiState.update { it.copy(selectedCity = item, cityError = null, activePicker = null) }
    }

    fun openBirthDatePicker() { _uiState.update { it.copy(showBirthDatePicker = true) } }

    fun dismissBirthDatePicker() { _uiState.update { it.copy(showBirthDatePicker = false) } }

    fun onBirthDateSelected(year: Int, month: Int, day: Int) {
        // The Gregorian date is formatted as zero-padded year-month-day. For example, year 1990,
        // month 3, day 5 becomes "1990-03-05".
        val iso = JalaliCalendar.toGregorian(year, month, day)
            ?.let { String.format(Locale.ENGLISH, "%04d%s%02d%s%02d", it.year, '-'.toString(), it.monthValue, '-'.toString(), it.dayOfMonth) }
        // If the conversion returns null, nothing changes and the picker stays open.
        if (iso != null) { _uiState.update { it.copy(birthDateDisplay = iso.formatJalaliDate(), birthDateIso = iso, birthDateError = null, showBirthDatePicker = false) } }
    }

    /**
     * The method validates every field from one snapshot and sets all six errors together, so
     * valid fields get their errors cleared to null. Height must parse to 100..230 and weight to
     * 30..250. For example, "95" gets the range message, while a blank input gets the
     * missing-value message. Gender, province and city need an id above zero.
     */
    fun onSave() {
        val vm = this
        val currentState = vm._uiState.value
        val b = currentState.heightInput
        val c = currentState.selectedCity
        val p = currentState.selectedProvince
        val g = currentState.selectedGender
        val w = currentState.weightInput
        val hErr = if (b.isBlank()) "قد را وارد کنید." else {
            val numB = PersianNumberFormatter.asciiDigitsOnly(b).toIntOrNull()
            if (numB != null && numB in 100..230) null else "قد باید بین ۱۰۰ تا ۲۳۰ سانتی\u200cمتر باشد."
        }
        val wErr = if (w.isBlank()) "وزن را وارد کنید." else {
            val numW = PersianNumberFormatter.asciiDigitsOnly(w).toIntOrNull()
            if (numW != null && numW in 30..250) null else "وزن باید بین ۳۰ تا ۲۵۰ کیلوگرم باشد."
        }
        val genErr = if (g?.id != null && g.id > 0) null else "جنسیت را انتخاب کنید."
        val provErr = if (p?.id != null && p.id > 0) null else "استان را انتخاب کنید."
        val cityErr = if (c?.id != null && c.id > 0) null else "شهرستان را انتخاب کنید."
        val birthErr = if (currentState.birthDateIso.isNullOrBlank()) "تاریخ تولد را انتخاب کنید." else null

        if (hErr != null || wErr != null || genErr != null || provErr != null || cityErr != null || birthErr != null) {
            vm._uiState.update { it.copy(heightError = hErr, weightError = wErr, genderError = genErr, provinceError = provErr, cityError = cityErr, birthDateError = birthErr) }
        } else {
            // The snapshot taken at the tap is saved, so edits made after it are not sent.
            vm.viewModelScope.launch { vm.saveProfile(currentState) }
        }
    }
}
