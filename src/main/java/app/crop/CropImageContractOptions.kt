package app.crop

import android.net.Uri

/**
 * Class for passing options to crop image using input [Uri].
 *
 * @property uri The Uri of image which should be used for crop operation
 * @property cropImageOptions options for managing the crop operation
 */
data class CropImageContractOptions(
  val uri: Uri?,
  val cropImageOptions: CropImageOptions,
)
