/*
 * headerNames wraps an empty String array in p_2.
 */
package app.image2

import E8.p_2
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.Closeable

internal object ImageUtils {

    val headerNames = p_2(ArrayList<String>(20).toTypedArray())

    fun resolveBitmapLimit(source: b6.a_2, precision: o3.f_2): Int {
        // An o3.a_2 source gives its own b. Otherwise ordinal 0 gives Int.MIN_VALUE, 1 gives
        // Int.MAX_VALUE, and any other ordinal throws.
        return if (source is o3.a_2) source.b else when (precision.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
