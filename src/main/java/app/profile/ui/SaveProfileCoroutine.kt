/*
 * Saves the edited profile. It marks the save as loading, builds an avatar upload when a local
 * image was picked, and merges form inputs with the stored local user into an update request. It
 * then sends the request and, on success, merges the submitted values with the server reply and
 * persists them. All status changes go through the view model's mutable state, and user-facing
 * results go through its event stream. The request is built from the state passed to the
 * constructor, not from the live mutable state.
 */
package app.profile.ui

import app.image.WebpDataUri
import app.model.EncodedImage
import dates.formatGregorianDate
import saving.SaveStatus
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.profile.ProfileImageUpload
import com.quavevex.gam_iran.core.profile.UpdateUserInfoRequest
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.profile.UserInfoDataMerge
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SaveProfileCoroutine(
    private val viewModel: ProfileViewModel,
    private val state: ProfileUiState
) {
    /**
     * Save status becomes Loading before any encoding or network work, and each path that returns
     * normally leaves it as Success or Idle.
     */
    suspend fun run() {
        val currentState = state
        val currentLocalAvatarUri = currentState.localAvatarUri
        viewModel.mutableState.update {
            it.copy(
                saveState = SaveStatus.Loading
            )
        }
        // An avatar payload is built only when a local image URI is set; a stored webp data URI is
        // preferred over re-encoding the picked URI.
        val encoded = if (currentLocalAvatarUri != null) {
            ProfileAvatarLog.step(
                "upload_payload",
                "preparing upload from cropped uri=$currentLocalAvatarUri"
            )
            // The stored avatar is reused only if it is webp, and its thumbnail falls back to the
            // full data when the stored thumbnail is missing or not webp; a non-webp stored avatar
            // yields null, which forces a fresh encode below.
            val storedEncoded =
                viewModel.profileStore.getAvatarBase64DataUri()?.let { data ->
                    if (WebpDataUri.isWebp(data)) {
                        val thumb = viewModel.profileStore.getAvatarThumbnailDataUri()
                            ?.takeIf { WebpDataUri.isWebp(it) }
                            ?: data
                        EncodedImage(data, thumb)
                    } else {
                        ProfileAvatarLog.stepWarn(
                            "upload_payload",
                            "stored avatar is not webp " + ProfileAvatarLog.dataUriPreview(data)
                        )
                        null
                    }
                }
            if (storedEncoded != null) {
                ProfileAvatarLog.step(
                    "upload_payload",
                    "using stored webp data=${ProfileAvatarLog.dataUriPreview(storedEncoded.data)} thumb=${ProfileAvatarLog.dataUriPreview(storedEncoded.thumbnail)}"
                )
                storedEncoded
            } else {
                // Encoding runs on the IO dispatcher; when encodeAvatarFromUri returns null,
                // buildLocalAvatarFallback is tried and is told whether a local avatar already
                // exists.
                withContext(Dispatchers.IO) {
                    viewModel.encodeAvatarFromUri(currentLocalAvatarUri)
                        ?: viewModel.buildLocalAvatarFallback(
                            currentLocalAvatarUri,
                            viewModel.profileStore.hasLocalAvatar()
                        )
                }
            }
        } else {
            null
        }
        // Each part is turned into a data URI: blank becomes null, a value already starting with
        // data: in any case is kept, and bare base64 gets a webp prefix, so a thumbnail of AAAA
        // becomes data:image/webp;base64,AAAA.
        val upload = encoded?.let {
            ProfileImageUpload(
                data = if (it.data.isBlank()) null
                else if (it.data.startsWith("data:", ignoreCase = true)) it.data
                else "data:image/webp;base64,${it.data}",
                thumbnail = if (it.thumbnail.isBlank()) null
                else if (it.thumbnail.startsWith(
                        "data:",
                        ignoreCase = true
                    )
                ) it.thumbnail
                else "data:image/webp;base64,${it.thumbnail}",
                deleteCurrentImage = false
            )
        }
        // A picked image that produced no payload stops the save before any request is sent, so
        // the profile is never saved without the new avatar.
        if (currentLocalAvatarUri != null && upload == null) {
            ProfileAvatarLog.stepError(
                "upload_payload",
                "encode and local fallback both failed uri=$currentLocalAvatarUri"
            )
            viewModel.mutableState.update {
                it.copy(
                    saveState = SaveStatus.Idle
                )
            }
            viewModel.mutableEvents.emit(ProfileEvent.ShowMessage("خواندن تصویر انتخاب\u200cشده با خطا مواجه شد."))
            return
        }
        // Blank text inputs and missing selections fall back to the locally stored user, and
        // selected ids of zero or below count as unset.
        val localUser = viewModel.profileStore.load()
        val selectedGenderId = currentState.selectedGender?.id?.takeIf { it > 0 }
        val selectedOrganizationId = currentState.selectedOrganization?.id?.takeIf { it > 0 }
        val request = UpdateUserInfoRequest(
            currentState.firstNameInput.trim().ifBlank { localUser.firstName },
            currentState.lastNameInput.trim().ifBlank { localUser.lastName },
            selectedGenderId ?: localUser.gender,
            currentState.nationalIdInput.ifBlank { localUser.nationalId },
            (currentState.birthDateIso ?: localUser.birthDate).formatGregorianDate(),
            viewModel.parseIntOrDefault(currentState.heightInput, localUser.height),
            viewModel.parseIntOrDefault(currentState.weightInput, localUser.weight),
            currentState.selectedActivityPattern?.id?.takeIf { it > 0 }
                ?: localUser.activityPatternId?.takeIf { it > 0 },
            currentState.dailyGoal,
            when {
                // A selected organization without a valid id clears the organization.
                currentState.selectedOrganization != null && selectedOrganizationId == null -> null
                // This branch order matters: a selected organization with id 0 or null sends null
                // (cleared), a positive selection is sent as is, and with no selection the stored
                // id is used only if positive.
                selectedOrganizationId != null -> selectedOrganizationId
                else -> localUser.organizationId?.takeIf { it > 0 }
            },
            currentState.selectedProvince?.id?.takeIf { it > 0 }
                ?: localUser.provinceId?.takeIf { it > 0 },
            currentState.selectedCity?.id?.takeIf { it > 0 }
                ?: localUser.cityId?.takeIf { it > 0 },
            currentState.selectedDistrict?.id?.takeIf { it > 0 }
                ?: localUser.districtId?.takeIf { it > 0 },
            currentState.selectedRuralDistrict?.id?.takeIf { it > 0 }
                ?: localUser.ruralDistrictId?.takeIf { it > 0 },
            currentState.selectedVillage?.id?.takeIf { it > 0 }
                ?: localUser.villageId?.takeIf { it > 0 },
            currentState.addressInput.trim().ifBlank { localUser.address },
            currentState.postalCodeInput.ifBlank { localUser.postalCode },
            upload ?: ProfileImageUpload(null, null, false)
        )
        ProfileAvatarLog.d(
            "buildUpdateRequest genderTypeId=${request.genderTypeId} provinceId=${request.provinceId} cityId=${request.cityId} districtId=${request.districtId} ruralDistrictId=${request.ruralDistrictId} villageId=${request.villageId} organizationId=${request.organizationId} hasAvatar=${upload != null} birthDate=${request.birthDate}"
        )
        upload?.let {
            ProfileAvatarLog.step(
                "upload_payload",
                "request ready data=${ProfileAvatarLog.dataUriPreview(it.data)} thumb=${ProfileAvatarLog.dataUriPreview(it.thumbnail)}"
            )
        }
        // The outcome decides whether local data is rewritten; on failure the stored profile is
        // left untouched.
        when (val result = viewModel.profileRepository.updateUserInfo(request)) {
            is ApiResult.Success -> {
                ProfileAvatarLog.step(
                    "response",
                    "profile save succeeded, persisting local profile"
                )
                // The profile is reloaded after the call and serves both as the previous side of
                // the merge and as the source of the prior image URL.
                val savedLocal = viewModel.profileStore.load()
                // This matches the clearing branch of the request: a selected organization whose
                // id is null or at most 0.
                val organizationCleared = currentState.selectedOrganization != null &&
                    (currentState.selectedOrganization.id ?: 0) <= 0
                // This optimistic copy of what was submitted takes display labels from the current
                // selections, with blank labels stored as null; the organization label is kept
                // only when the selected organization has a positive id.
                val optimisticLocal = UserInfoData(
                    currentState.mobile.takeIf { it.isNotBlank() },
                    request.firstName,
                    request.lastName,
                    request.genderTypeId,
                    currentState.selectedGender?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.height,
                    request.weight,
                    request.dailyGoal,
                    // A cleared organization is stored as 0.
                    if (organizationCleared) 0 else request.organizationId,
                    currentState.selectedOrganization?.displayLabel()?.takeIf { it.isNotBlank() }
                        .takeIf { currentState.selectedOrganization?.id?.takeIf { id -> id > 0 } != null },
                    request.provinceId,
                    currentState.selectedProvince?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.cityId,
                    currentState.selectedCity?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.districtId,
                    currentState.selectedDistrict?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.ruralDistrictId,
                    currentState.selectedRuralDistrict?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.villageId,
                    currentState.selectedVillage?.displayLabel()?.takeIf { it.isNotBlank() },
                    request.birthDate,
                    request.address,
                    request.nationalId,
                    request.postalCode,
                    request.activityLevelId,
                    currentState.selectedActivityPattern?.displayLabel()?.takeIf { it.isNotBlank() }
                )
                // The stored profile, the submitted values and the server reply are combined into
                // one record before it is persisted.
                val merged = UserInfoDataMerge.afterUpdate(
                    previous = savedLocal,
                    submitted = optimisticLocal,
                    server = result.value
                )
                // The newly encoded image data is passed only when an avatar was uploaded in this
                // save, together with the previous image URL.
                val persisted = viewModel.profileSync.persistFromProfileSave(
                    data = merged,
                    uploadedImageDataUri = encoded?.data,
                    previousImageUrl = savedLocal.imageUrl
                )
                // The displayed avatar is read back from the store after persisting, so it
                // reflects the saved image.
                viewModel.applyUserData(persisted, viewModel.profileStore.getAvatarDisplayModel())
                // Clearing localAvatarUri means a later save sends no new image unless another one
                // is picked.
                viewModel.mutableState.update {
                    it.copy(
                        saveState = SaveStatus.Success,
                        imageUrl = viewModel.profileStore.getAvatarDisplayModel(),
                        localAvatarUri = null
                    )
                }
                // The completion event is emitted only after the state already shows Success.
                viewModel.mutableEvents.emit(ProfileEvent.SaveCompleted)
            }
            is ApiResult.Failure -> {
                // Resetting to Idle instead of a failure status lets the user retry, and the error
                // is shown through the message event.
                ProfileAvatarLog.stepError("response", "profile save failed message=${result.message}")
                viewModel.mutableState.update {
                    it.copy(
                        saveState = SaveStatus.Idle
                    )
                }
                // The message comes from the failure result, with a fixed default text when none
                // is usable.
                viewModel.mutableEvents.emit(
                    ProfileEvent.ShowMessage(
                        UserFacingErrorMessage.from(result, "ذخیره با خطا مواجه شد.")
                    )
                )
            }
        }
    }
}
