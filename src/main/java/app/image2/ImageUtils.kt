package app.image2

import E8.p_2
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.Closeable

internal object ImageUtils {

    val allowedConfigs: Array<Bitmap.Config> = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

    val defaultConfig = Bitmap.Config.HARDWARE

    val headerNames = p_2(ArrayList<String>(20).toTypedArray())

    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }

    fun getMimeType(mimeTypeMap: MimeTypeMap, str: String?): String? {
        if (str == null || str.isBlank()) {
            return null
        }
        // Fragment and query are cut first, so "img/a.png?v=2#top" gives file name "a.png" and
        // extension "png".
        val withoutFragmentAndQuery = str.substringBefore('#').substringBefore('?')
        val fileName = withoutFragmentAndQuery.substringAfterLast('/', withoutFragmentAndQuery)
        // A name with no dot looks up an empty extension.
        return mimeTypeMap.getMimeTypeFromExtension(fileName.substringAfterLast('.', ""))
    }

    fun isAssetUri(uri: Uri): Boolean {
        return "file" == uri.scheme && "android_asset" == uri.pathSegments.firstOrNull()
    }

    fun resolveBitmapLimit(source: b6.a_2, precision: o3.f_2): Int {
        // A source of type o3.a_2 supplies its own limit; otherwise ordinal 0 yields Int.MIN_VALUE
        // and 1 yields Int.MAX_VALUE.
        return if (source is o3.a_2) source.b else when (precision.ordinal) {
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
