/*
 * Downloads the profile image so it can be shown locally. cacheFromImageUrl resolves the URL,
 * fetches it on the IO dispatcher with its own OkHttp client, and passes the bytes and a guessed
 * extension to UserProfileStore.saveAvatarBytes. Every failure path logs and returns false instead
 * of throwing: an unresolvable URL, a network error, a non-2xx status, or an unreadable or empty
 * body. On success the store's own result is returned.
 */
package com.quavevex.gam_iran.core.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * دانلود باینری عکس پروفایل با کلاینت تصویر و ذخیره در [UserProfileStore].
 */
object ProfileAvatarCache {

    /** کلاینت تصویر با timeout ثابت. */
    private val imageHttpClient: okhttp3.OkHttpClient by lazy {
        // Built lazily on first use and then shared by every download, with both timeouts set to
        // 10 seconds.
        okhttp3.OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Content-Type takes priority over the URL. For "image/png; charset=x" the parameter is cut
     * off and "image/png" ends with "png", so the result is png. The URL is checked only when the
     * header is absent or unmatched, and jpg is the default.
     */
    private fun extensionFor(url: String, contentType: String?): String {
        val ct = contentType?.substringBefore(';')?.trim()
        return when {
            ct != null && ct.endsWith("webp") -> "webp"
            ct != null && ct.endsWith("png") -> "png"
            ct != null && ( ct.endsWith("jpeg") || ct.endsWith("jpg") ) -> "jpg"
            url.contains(".webp", ignoreCase = true) -> "webp"
            url.contains(".png", ignoreCase = true) -> "png"
            else -> "jpg"
        }
    }

    private fun logDownloadFailure(url: String, error: Throwable) {
        // Walks the cause chain. Any IOException in it, which includes the listed socket, host and
        // SSL types, counts as offline and logs only a warning. Anything else logs an error with
        // its stack trace.
        val isOffline = generateSequence(error) { it.cause }.any { t ->
            t is java.net.ConnectException ||
                t is java.net.SocketTimeoutException ||
                t is java.net.UnknownHostException ||
                t is SSLException ||
                t is IOException
        }
        when {
            isOffline -> ProfileAvatarLog.w(
                "cacheFromImageUrl offline url=$url (${error.message?.takeIf(String::isNotBlank) ?: error.javaClass.simpleName})"
            )
            else -> ProfileAvatarLog.e("cacheFromImageUrl request failed url=$url", error)
        }
    }

    suspend fun cacheFromImageUrl(
        userProfileStore: UserProfileStore,
        imageUrl: String,
    ): Boolean = withContext(Dispatchers.IO) {
        val url = ProfileImageUrlResolver.resolve(imageUrl) ?: run {
            ProfileAvatarLog.w("cacheFromImageUrl skip: unresolved url=$imageUrl")
            return@withContext false
        }
        ProfileAvatarLog.d("cacheFromImageUrl GET $url")
        val httpResponse = runCatching {
            // execute() blocks the calling thread, which is why the whole body runs under
            // Dispatchers.IO.
            imageHttpClient.newCall(okhttp3.Request.Builder().url(url).get().build()).execute()
        }.getOrElse { error ->
            logDownloadFailure(url, error)
            return@withContext false
        }
        // use closes the response on every return path, including the early false returns.
        httpResponse.use { response ->
            if (!response.isSuccessful) {
                ProfileAvatarLog.w("cacheFromImageUrl HTTP ${response.code} url=$url")
                return@use false
            }
            val bytes = try {
                response.body?.bytes()
            } catch (e: IOException) {
                logDownloadFailure(url, e)
                return@use false
            }
            if (bytes == null || bytes.isEmpty()) {
                ProfileAvatarLog.w("cacheFromImageUrl empty body url=$url")
                return@use false
            }
            val ext = extensionFor(url, response.header("Content-Type"))
            val saved = userProfileStore.saveAvatarBytes(bytes, ext)
            ProfileAvatarLog.d("cacheFromImageUrl saved=$saved bytes=${bytes.size} ext=$ext")
            saved
        }
    }
}
