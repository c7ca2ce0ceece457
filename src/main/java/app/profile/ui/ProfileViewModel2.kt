package app.profile.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.profile.EssentialProfileGate
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.profile.UserProfileBootstrapGate
import app.bootstrap.AppContainer
import app.util.formatGregorianDate
import app.util.formatJalaliDate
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

    private val authRepository = AppContainer.getAuthRepository()
    internal val profileRepository = AppContainer.profileRepository
    internal val profileStore = AppContainer.getUserProfileStore()
    internal val profileSync = AppContainer.userProfileSync
    private val appMetaStore = AppContainer.appMetaStore

    internal val _uiState = MutableStateFlow(EssentialProfileUiState())
    val uiState: StateFlow<EssentialProfileUiState> = _uiState.asStateFlow()

    /**
     * With no collector an emitted message is dropped, since there is no replay.
     */
    internal val _eventFlow = MutableSharedFlow<EssentialProfileMessage>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<EssentialProfileMessage> = _eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            waitForAuthAndPrompt()
        }
    }

    /**
     * Polls every 300 ms until signed in, then every 200 ms until profile bootstrap is done. The
     * loop stops once the scope is cancelled.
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
        // When the prompt is not needed the form stays hidden and no option lists are loaded.
        if (!EssentialProfileGate.needsHeightWeightPrompt(prefs)) {
            _uiState.update { it.copy(visible = false) }
            return
        }
        // Prefers the normalized Gregorian date and otherwise keeps the raw stored string if it is
        // not blank.
        val birthIso = formatGregorianDate(prefs.birthDate)
            ?: prefs.birthDate?.takeIf { it.isNotBlank() }
        // Stored heights or weights of zero or below show as empty fields. Selections reuse an
        // already loaded list item with the same id, or else an item built from the stored id and
        // name.
        _uiState.update {
            it.copy(
                heightInput = prefs.height?.takeIf { h -> h > 0 }?.toString().orEmpty(),
                weightInput = prefs.weight?.takeIf { w -> w > 0 }?.toString().orEmpty(),
                birthDateDisplay = formatJalaliDate(birthIso ?: prefs.birthDate),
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
        viewModelScope.launch { loadProvinces(prefs.provinceId, prefs.cityId) }
        viewModelScope.launch { loadGenderTypes(prefs.gender) }
        // The form becomes visible before the list loads launched above have finished.
        _uiState.update { it.copy(visible = true) }
    }

}
