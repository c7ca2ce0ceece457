package app.profile.ui

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.compat.BmiCalculator
import app.compat.ComposeHelpers
import app.dispatch.ScreenTimingTracker
import app.model.BmiResult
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


    private val profileRepository = AppContainer.profileRepository
    private val profileStore = AppContainer.profileStore
    private val profileSync = AppContainer.profileSync
    private val logoutManager = AppContainer.logoutManager


    private val mutableState = MutableStateFlow(
        ProfileUiState(
            isLoading = false,
            loadError = null,
            displayName = "کاربر گامیران",
            mobile = "",
            firstName = "",
            lastName = "",
            dailyGoal = 8000,
            saveState = SaveState.Idle,
            bmi = BmiCalculator.calculate(null, null),
            provinces = emptyList(),
            cities = emptyList(),
            districts = emptyList(),
            ruralDistricts = emptyList(),
            villages = emptyList(),
            organizations = emptyList(),
            activityPatterns = emptyList(),
            genderTypes = emptyList()
        )
    )
    val state: StateFlow<ProfileUiState> = mutableState.asStateFlow()

    /**
     * Without a collector, messages are dropped. The buffer holds one message while a collector is
     * busy.
     */
    private val mutableEvents = MutableSharedFlow<ShowMessage>(extraBufferCapacity = 1)
    val events: SharedFlow<ShowMessage> = mutableEvents.asSharedFlow()

    /**
     * The synchronous load fills the state from local storage before any collector sees it. The
     * launched bootstrap may then fetch from the server.
     */
    init {
        ScreenTimingTracker.markHidden("Profile")
        loadLocalProfile()
        viewModelScope.launch { bootstrap() }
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
    }

    /**
     * Only cities is replaced. Districts and villages are cleared because they belong to the old
     * selection. On failure all lists stay unchanged.
     */
    fun loadRegions(provinceId: Int) {
        viewModelScope.launch {
            when (val result = profileRepository.cities(provinceId)) {
                is ApiResult.Success -> mutableState.update {
                    it.copy(
                        cities = result.data,
                        districts = emptyList(),
                        villages = emptyList()
                    )
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    // ── Region / Organization helpers ───────────────────────
    private fun findOrCreate(id: Int?, list: List<IdNameItem>, name: String?) =
        id?.takeIf { it > 0 }?.let { entryId ->
            list.firstOrNull { it.id == entryId } ?: IdNameItem(entryId, name)
        }

    private fun findGender(data: UserInfoData, list: List<IdNameItem>) =
        findOrCreate(data.gender, list, data.genderTypeName)

    private fun findActivityPattern(data: UserInfoData, list: List<IdNameItem>) =
        findOrCreate(data.activityPatternId, list, data.activityPatternName)

    /**
     * Unlike findOrCreate, a null or non-positive id keeps the existing item. Otherwise the list
     * entry wins, then the existing item if its id matches, then a new item.
     */
    private fun resolveItem(id: Int?, list: List<IdNameItem>, existing: IdNameItem?, fallbackName: String?) =
        id?.takeIf { it > 0 }?.let { entryId ->
            list.firstOrNull { it.id == entryId }
                ?: existing?.takeIf { it.id == entryId }
                ?: IdNameItem(entryId, fallbackName)
        } ?: existing

    /**
     * Each part is trimmed and blank parts are dropped, so " Ali " and "" give "Ali". If both are
     * blank, the default name is used.
     */
    private fun joinName(firstName: String, lastName: String): String =
        listOf(firstName.trim(), lastName.trim()).filter { it.isNotBlank() }.joinToString(" ")
            .ifBlank { "کاربر گامیران" }

    /**
     * Non-blank text that fails to parse gives 0, not the default. So "abc" gives 0, and blank
     * text with a null default also gives 0.
     */
    private fun parseIntOrDefault(value: String, default: Int?): Int =
        when {
            value.isNotBlank() -> PersianNumberFormatter.asciiDigitsOnly(value).toIntOrNull() ?: 0
            default != null -> default
            else -> 0
        }

    private fun buildRange(heightText: String, weightText: String): BmiResult =
        BmiCalculator.calculate(
            PersianNumberFormatter.asciiDigitsOnly(heightText).toIntOrNull(),
            PersianNumberFormatter.asciiDigitsOnly(weightText).toIntOrNull()
        )

    private fun loadLocalProfile() {
        SystemClock.elapsedRealtime()
        val data = profileStore.load()
        SystemClock.elapsedRealtime()
        // Counts every call, including the repeated ones from init.
        ScreenTimingTracker.getRecord("Profile").localLoadCount++
        ScreenTimingTracker.setStatus("Profile", "local_storage")
        applyUserData(data, ProfileAvatarResolver.localDisplayModel(profileStore))
    }

    private fun applyUserData(data: UserInfoData, avatarModelStr: String) {
        val displayName = joinName(data.firstName.orEmpty(), data.lastName.orEmpty())
        // Uses the formatted Gregorian date, otherwise the raw non-blank text.
        val birthIso = ComposeHelpers.formatGregorianDate(data.birthDate)
            ?: data.birthDate?.takeIf { it.isNotBlank() }
        val displayBirthDate = ComposeHelpers.formatDisplayDate(birthIso ?: data.birthDate)
        mutableState.update {
            // Zero or negative values become empty strings, which reach the calculator as null.
            val bmi = buildRange(data.height?.takeIf { h -> h > 0 }?.toString().orEmpty(), data.weight?.takeIf { w -> w > 0 }?.toString().orEmpty())
            // dailyGoal is rounded down to a multiple of 500 and then clamped to 1000..20000. For
            // example, 7340 becomes 7000, 300 becomes 0 and then 1000, and 25000 becomes 20000. A
            // null goal falls back to the stored one.
            it.copy(
                displayName = displayName,
                mobile = data.mobile.orEmpty(),
                firstName = data.firstName.orEmpty(),
                lastName = data.lastName.orEmpty(),
                dailyGoal = data.dailyGoal?.let { g -> (g.toInt() / 500 * 500).coerceIn(1000, 20000) } ?: profileStore.getDailyGoal(),
                height = data.height?.takeIf { h -> h > 0 }?.toString().orEmpty(),
                weight = data.weight?.takeIf { w -> w > 0 }?.toString().orEmpty(),
                nationalId = data.nationalId.orEmpty(),
                address = data.address.orEmpty(),
                postalCode = data.postalCode.orEmpty(),
                birthDate = displayBirthDate,
                birthDateIso = birthIso,
                avatarModel = avatarModelStr,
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
}
