/*
 * Keeps a single avatar image file in the app's private files directory. saveBytes and
 * saveFromDataUri overwrite it, hasAvatar and displayModel read it, and clear deletes it. The file
 * name is fixed, so the extension passed in appears only in logs and never changes where or how
 * the bytes are stored.
 */
package com.quavevex.gam_iran.core.profile

import android.content.Context
import android.util.Base64
import java.io.File

/**
 * یک‌فایل عکس پروفایل در [Context.getFilesDir].
 * webp / jpg / png در صورت ارائهٔ سرور.
 */
class ProfileAvatarLocalStore(context: Context) {

    private val avatarFile: File = File(
        context.applicationContext.filesDir,
        AVATAR_FILE_NAME,
    )

    /**
     * A zero-length file counts as no avatar.
     */
    fun hasAvatar(): Boolean = avatarFile.exists() && avatarFile.length() > 0L

    /** مسیر فایل برای نمایش، یا null. */
    fun displayModel(): String? = if (hasAvatar()) avatarFile.absolutePath else null

    fun clear() {
        avatarFile.delete()
        // exists is read after the delete, so a failed delete shows up in the log as exists=true.
        ProfileAvatarLog.d("clear local avatar path=${avatarFile.absolutePath} exists=${avatarFile.exists()}")
    }

    /** ذخیرهٔ خام بایت‌های تصویر. */
    fun saveBytes(bytes: ByteArray, extension: String): Boolean {
        if (bytes.isEmpty()) {
            ProfileAvatarLog.w("saveBytes skip: empty payload")
            return false
        }
        return runCatching {
            // outputStream truncates the file first, so each save replaces the previous image
            // completely.
            avatarFile.outputStream().use { out -> out.write(bytes) }
            ProfileAvatarLog.d("saveBytes ok path=${avatarFile.absolutePath} bytes=${bytes.size} ext=$extension")
            true
        }.getOrElse { error ->
            ProfileAvatarLog.e("saveBytes failed path=${avatarFile.absolutePath}", error)
            false
        }
    }

    /** ذخیرهٔ عکس از data URI با محتوای base64. */
    fun saveFromDataUri(dataUri: String): Boolean {
        // Splits at the first comma. For "data:image/png;base64,..." the meta part is
        // "data:image/png;base64", which gives the extension png.
        val commaIndex = dataUri.indexOf(',')
        if (commaIndex < 0) {
            ProfileAvatarLog.w("saveFromDataUri skip: missing comma in data uri")
            return false
        }
        val meta = dataUri.substring(0, commaIndex)
        val base64 = dataUri.substring(commaIndex + 1)
        // Malformed base64 makes decode throw IllegalArgumentException; it is caught here so the
        // method returns false.
        val bytes = runCatching {
            Base64.decode(base64, Base64.DEFAULT)
        }.getOrElse { error ->
            ProfileAvatarLog.e("saveFromDataUri base64 decode failed", error)
            return false
        }
        val ext = when {
            meta.contains("webp", ignoreCase = true) -> "webp"
            meta.contains("png", ignoreCase = true) -> "png"
            else -> "jpg"
        }
        return saveBytes(bytes, ext)
    }

    companion object {
        private const val AVATAR_FILE_NAME = "profile_avatar.webp"
    }
}
