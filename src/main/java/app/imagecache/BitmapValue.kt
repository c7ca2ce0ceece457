/*
 * Pairs a bitmap with a map of URIs; toString prints it as Value(...).
 */
package app.imagecache

import android.graphics.Bitmap
import android.net.Uri

data class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<Uri, Uri?>
) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
