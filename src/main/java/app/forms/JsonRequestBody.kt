/*
 * Turns a string into an OkHttp request body, encoding it with the charset the media type
 * declares, or with UTF-8 when it declares none.
 */
package app.forms

import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun String.buildJsonRequestBody(
    mediaType: MediaType?
): RequestBody {
    var charset: Charset = Charsets.UTF_8
    var contentType = mediaType
    if (mediaType != null) {
        val resolvedCharset = mediaType.charset(null)
        if (resolvedCharset == null) {
            // No charset declared: send UTF-8 and say so in the content type
            contentType = "$mediaType; charset=utf-8".toMediaTypeOrNull()
        } else {
            charset = resolvedCharset
        }
    }
    // For example, "application/json" becomes "application/json; charset=utf-8" and UTF-8 bytes
    // are sent, while a null media type sends UTF-8 with no content type.
    val bytes = toByteArray(charset)
    return bytes.toRequestBody(contentType, 0, bytes.size)
}
