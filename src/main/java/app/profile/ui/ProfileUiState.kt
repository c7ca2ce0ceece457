/*
 * Holds everything the profile screen renders as one immutable snapshot, so changes replace it
 * through copy, as the logout step does with showLogoutDialog. Raw text inputs are kept beside
 * their own error strings. Each location level pairs an option list with a selection, and cities
 * through villages also carry a loading flag.
 */
package app.profile.ui

import android.net.Uri
import app.model.BmiResult
import saving.SaveStatus
import com.quavevex.gam_iran.core.profile.IdNameItem

/**
 * Has no default values, so every construction must supply all fields; the nullable selections,
 * errors, birthDateIso, imageUrl and localAvatarUri are null when absent.
 */
data class ProfileUiState(
    val isLoading: Boolean,
    val loadError: String?,
    val displayName: String,
    val mobile: String,
    val firstNameInput: String,
    val lastNameInput: String,
    val dailyGoal: Int,
    val heightInput: String,
    val weightInput: String,
    val nationalIdInput: String,
    val addressInput: String,
    val postalCodeInput: String,
    val birthDateDisplay: String,
    val birthDateIso: String?,
    val nationalIdError: String?,
    val postalCodeError: String?,
    val heightError: String?,
    val weightError: String?,
    val provinces: List<IdNameItem>,
    val cities: List<IdNameItem>,
    val districts: List<IdNameItem>,
    val ruralDistricts: List<IdNameItem>,
    val villages: List<IdNameItem>,
    val organizations: List<IdNameItem>,
    val activityPatterns: List<IdNameItem>,
    val genderTypes: List<IdNameItem>,
    val selectedGender: IdNameItem?,
    val selectedProvince: IdNameItem?,
    val selectedCity: IdNameItem?,
    val selectedDistrict: IdNameItem?,
    val selectedRuralDistrict: IdNameItem?,
    val selectedVillage: IdNameItem?,
    val selectedOrganization: IdNameItem?,
    val selectedActivityPattern: IdNameItem?,
    val citiesLoading: Boolean,
    val districtsLoading: Boolean,
    val ruralDistrictsLoading: Boolean,
    val villagesLoading: Boolean,
    val activeSheet: ProfileSheet?,
    val saveState: SaveStatus,
    val showLogoutDialog: Boolean,
    val imageUrl: String?,
    val localAvatarUri: Uri?,
    val isAvatarUploading: Boolean,
    val avatarError: String?,
    val bmi: BmiResult,
)
