/*
 * Holds the state behind the essential-profile sheet: height and weight as raw text, the birth
 * date both for display and as ISO text, one error message per field, the option lists with their
 * selections, and flags for city loading, the open picker, the date picker and saving.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.profile.IdNameItem
import saving.SaveStatus

/**
 * The defaults describe a hidden, empty sheet with no errors and an idle save.
 */
data class EssentialProfileUiState(
    val visible: Boolean = false,
    val heightInput: String = "",
    val weightInput: String = "",
    val birthDateDisplay: String = "",
    val birthDateIso: String? = null,
    val heightError: String? = null,
    val weightError: String? = null,
    val genderError: String? = null,
    val provinceError: String? = null,
    val cityError: String? = null,
    val birthDateError: String? = null,
    val provinces: List<IdNameItem> = emptyList(),
    val cities: List<IdNameItem> = emptyList(),
    val genderTypes: List<IdNameItem> = emptyList(),
    val selectedGender: IdNameItem? = null,
    val selectedProvince: IdNameItem? = null,
    val selectedCity: IdNameItem? = null,
    val citiesLoading: Boolean = false,
    val activePicker: EssentialProfileSheet? = null,
    val showBirthDatePicker: Boolean = false,
    val saveState: SaveStatus = SaveStatus.Idle,
)

/** The essential-profile sheet's pickers. */
enum class EssentialProfileSheet { Gender, Province, City }
