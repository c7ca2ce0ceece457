/*
 * Sends the essential-profile form to the server and stores the result. Fields this form edits
 * come from the state snapshot, and every other field is copied from the stored profile. On
 * success, a patch of the edited fields is merged with the stored data and the server response,
 * then persisted, and the prompt is hidden. On failure, the save state returns to idle and a
 * user-facing message is emitted.
 */
package app.profile.ui

import com.quavevex.gam_iran.core.profile.ProfileImageUpload
import com.quavevex.gam_iran.core.profile.UpdateUserInfoRequest
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.profile.UserInfoDataMerge
import com.quavevex.gam_iran.core.profile.UserProfileStore
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import dates.formatGregorianDate
import saving.SaveStatus
import kotlinx.coroutines.flow.update

internal suspend fun ProfileViewModel2.saveProfile(state: EssentialProfileUiState) {
    val gender = state.selectedGender
    val province = state.selectedProvince
    val city = state.selectedCity
    // The loading state is set before the stored profile is read, so the screen reflects the save
    // immediately.
    _uiState.update { it.copy(saveState = SaveStatus.Loading) }

    val merged = profileStore.load()
    val firstName = merged.firstName
    val lastName = merged.lastName
    // An id of zero, a negative id or a missing item becomes null. The `!!` is reached only when
    // the id is above zero.
    val genderTypeId = if ((gender?.id ?: 0) > 0) gender!!.id else null
    val nationalId = merged.nationalId
    val birthDate = state.birthDateIso.formatGregorianDate()
    // Height and weight are parsed again from the snapshot. A value that does not parse becomes
    // null.
    val height = PersianNumberFormatter.asciiDigitsOnly(state.heightInput).toIntOrNull()
    val weight = PersianNumberFormatter.asciiDigitsOnly(state.weightInput).toIntOrNull()
    val activityPatternId = merged.activityPatternId
    // A stored daily goal of null is replaced with the store's default, so the request always
    // carries a value.
    val dailyGoal = merged.dailyGoal ?: UserProfileStore.DEFAULT_DAILY_GOAL
    // Organization is taken from the stored profile, not from this form.
    val organizationId = merged.organizationId
    val provinceId = if ((province?.id ?: 0) > 0) province!!.id else null
    val cityId = if ((city?.id ?: 0) > 0) city!!.id else null
    val districtId = merged.districtId
    val ruralDistrictId = merged.ruralDistrictId
    val villageId = merged.villageId
    val address = merged.address
    val postalCode = merged.postalCode
    val profileImages = ProfileImageUpload(null, null, false)

    val request = UpdateUserInfoRequest(
        firstName,
        lastName,
        genderTypeId,
        nationalId,
        birthDate,
        height,
        weight,
        activityPatternId,
        dailyGoal,
        organizationId,
        provinceId,
        cityId,
        districtId,
        ruralDistrictId,
        villageId,
        address,
        postalCode,
        profileImages
    )

    when (val result = profileRepository.updateUserInfo(request)) {
        is ApiResult.Success -> {
            val updated = result.value
            // The patch carries only the fields this form edits, plus the daily goal. A blank
            // display label becomes a null name.
            val patch = UserInfoData(
                gender = request.genderTypeId,
                genderTypeName = gender?.displayLabel()?.takeIf { it.isNotBlank() },
                height = request.height,
                weight = request.weight,
                dailyGoal = request.dailyGoal,
                provinceId = request.provinceId,
                provinceName = province?.displayLabel()?.takeIf { it.isNotBlank() },
                cityId = request.cityId,
                cityName = city?.displayLabel()?.takeIf { it.isNotBlank() },
                birthDate = request.birthDate
            )
            // The stored profile, the local patch and the server's response are combined by
            // `afterUpdate`. The merged data is persisted before the prompt is hidden.
            val mergedData = UserInfoDataMerge.afterUpdate(merged, patch, updated)
            profileSync.persistFromProfileSave(mergedData)
            _uiState.update { it.copy(visible = false, saveState = SaveStatus.Success) }
        }
        is ApiResult.Failure -> {
            // Failure leaves the form visible with its inputs intact, so the user can retry.
            _uiState.update { it.copy(saveState = SaveStatus.Idle) }
            _eventFlow.emit(ShowMessage(UserFacingErrorMessage.from(result, "ذخیره پروفایل ناموفق بود.")))
        }
    }
}
