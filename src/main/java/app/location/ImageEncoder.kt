package app.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import app.model.EncodedImage
import java.io.ByteArrayOutputStream

/**
 * Encodes the picked avatar as webp data URIs: the image and a thumbnail. An unreadable URI gives
 * null, which the profile save reports to the user.
 */
object ImageEncoder {
    private const val THUMBNAIL_SIZE = 256

    @JvmStatic
    fun encode(context: Context, uri: Uri): EncodedImage? {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            ?: return null
        val thumbnail = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true)
        return EncodedImage(toWebpDataUri(bitmap), toWebpDataUri(thumbnail))
    }

    private fun toWebpDataUri(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out)
        return "data:image/webp;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
