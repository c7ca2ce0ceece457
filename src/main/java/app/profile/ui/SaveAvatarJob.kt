package app.profile.ui

import android.net.Uri
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModel.saveAvatarJob(imageUri: Uri) {
    _state.update {
        it.copy(
            errorMessage = null,
            isSaving = true,
        )
    }

    // Encoding runs on the IO dispatcher. A null result clears isSaving, shows an error and
    // returns before anything is stored.
    val prepared =
        withContext(Dispatchers.IO) {
            avatarFetchLambda(profileRepository, imageUri)
        } ?: run {
            ProfileAvatarLog.stepError("convert_webp", "encode pipeline failed uri=$imageUri")
            _state.update {
                it.copy(
                    isSaving = false,
                    errorMessage = "خواندن تصویر انتخاب\u200cشده با خطا مواجه شد.",
                )
            }
            return
        }

    val store = profileStore
    store.saveAvatarUpload(prepared.webpDataUri, prepared.thumbWebpDataUri)
    // The holder is synced only after the store write, so it and the display model read below
    // reflect the new avatar.
    UserProfileStateHolder.syncFromStore(store)
    val avatarModel = store.getAvatarDisplayModel()
    _state.update {
        it.copy(
            isSaving = false,
            errorMessage = null,
            avatarModel = avatarModel,
            selectedImageUri = imageUri,
        )
    }
    ProfileAvatarLog.step("local_save", "crop flow complete data=${ProfileAvatarLog.dataUriPreview(prepared.webpDataUri)} thumb=${ProfileAvatarLog.dataUriPreview(prepared.thumbWebpDataUri)}")
}
