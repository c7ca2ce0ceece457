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
            // Choosing a province records it, clears the cities, clubs and choices that belonged to
            // the previous province, and closes the sheet.
            val p1: IdNameItem = p1 as IdNameItem
            with(receiver as ProfileViewModel2) {
                _state.update {
                    it.copy(
                        selectedProvince = p1,
                        cities = emptyList(),
                        selectedCity = null,
                        clubs = emptyList(),
                        selectedClub = null,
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
        // Cases 6 to 19 moved to ProfileViewModel (onLastNameChange, openSheet, on*Selected,
        // onDailyGoalChange, onWeightChange, onHeightChange, onNationalIdChange).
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
        // Case 22 (setTitle) moved to ProfileViewModel.onFirstNameChange.
        // Case 23 moved to ProfileViewModel.onAvatarCropped.
        // Cases 24 and 25 moved to VideosViewModel (onQueryChange, onPlay).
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

    // Only a child node of the expected node type is passed on.
    private fun cancelDownload(node: N0.v_2) {
        val child = node.a_3
        // The smart cast after the is check lets child be passed as that type.
        if (child is h1.w0_2) {
            h1.f_2.p(child)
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
}
