package app.common

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog

/**
 * The avatar's pick and crop: the picked image opens the cropper's screen, and a cropped image's
 * Uri goes to [onCropped]. Returns the action that opens the picker. A cancelled pick or crop
 * changes nothing.
 */
@Composable
fun rememberAvatarPicker(onCropped: (Uri) -> Unit): () -> Unit {
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract()) { result ->
        if (result.error == null) {
            ProfileAvatarLog.step("crop", "success uri=${result.uriContent}")
            // A successful crop with a null uri is logged but never reaches the callback.
            result.uriContent?.let(onCropped)
        } else {
            ProfileAvatarLog.stepWarn("crop", "failed error=${result.error}")
        }
    }
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        launchCrop(cropLauncher, uri)
    }
    return { pickLauncher.launch("image/*") }
}

internal fun launchCrop(launcher: ActivityResultLauncher<CropImageContractOptions>, uri: Uri?) {
    if (uri == null) {
        ProfileAvatarLog.stepWarn("select", "cancelled or empty result")
    } else {
        ProfileAvatarLog.step("select", "picked uri=$uri")
        // The crop is square with a fixed 1:1 ratio, saved as JPEG, and the output is not
        // resized.
        val options = CropImageOptions(
            guidelines = CropImageView.Guidelines.ON,
            scaleType = CropImageView.ScaleType.CENTER_CROP,
            fixAspectRatio = true,
            aspectRatioX = 1,
            aspectRatioY = 1,
            outputCompressFormat = Bitmap.CompressFormat.JPEG,
            outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE,
        )
        ProfileAvatarLog.step("crop", "launching cropper sourceUri=$uri")
        launcher.launch(CropImageContractOptions(uri, options))
    }
}
