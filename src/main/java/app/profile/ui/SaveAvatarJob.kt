/*
 * Turns a picked image into the profile avatar. It clears the old error and marks the upload as
 * running, encodes the image on the IO dispatcher, saves the data and thumbnail to the profile
 * store, and syncs the shared holder from the store. The display model read back from the store
 * and the local uri then go into state. If encoding returns null, it logs the step, sets an error,
 * and returns before anything is saved.
 */
package app.profile.ui

import android.net.Uri
import app.location.ImageEncoder
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ProfileViewModel.saveAvatarJob(imageUri: Uri) {
    mutableState.update {
        it.copy(
            avatarError = null,
            isAvatarUploading = true,
        )
    }

    val prepared =
        withContext(Dispatchers.IO) {
            ImageEncoder.encode(getApplication(), imageUri)
        } ?: run {
            ProfileAvatarLog.stepError("convert_webp", "encode pipeline failed uri=$imageUri")
            mutableState.update {
                it.copy(
                    isAvatarUploading = false,
                    avatarError = "خواندن تصویر انتخاب\u200cشده با خطا مواجه شد.",
                )
            }
            return
        }

    val store = profileStore
    store.saveAvatarUpload(prepared.data, prepared.thumbnail)
    // The sync runs after the save, so the holder and the display model read next both reflect the
    // new avatar.
    UserProfileStateHolder.syncFromStore(store)
    val avatarModel = store.getAvatarDisplayModel()
    mutableState.update {
        it.copy(
            isAvatarUploading = false,
            avatarError = null,
            imageUrl = avatarModel,
            localAvatarUri = imageUri,
        )
    }
    // Only previews of the data URIs are logged, not the full encoded data.
    ProfileAvatarLog.step("local_save", "crop flow complete data=${ProfileAvatarLog.dataUriPreview(prepared.data)} thumb=${ProfileAvatarLog.dataUriPreview(prepared.thumbnail)}")
}
