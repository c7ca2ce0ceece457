/*
 * Sends all avatar logging through one Logcat tag. The step helpers prefix a bracketed step name,
 * so step(STEP_CROP, "done") logs "[crop] done" at debug level.
 */
package com.quavevex.gam_iran.core.profile

import android.util.Log

/** تگ واحد برای فیلتر Logcat: `tag:ProfileAvatar`. */
object ProfileAvatarLog {

    private const val TAG = "ProfileAvatar"

    /**
     * Step names passed to step, stepWarn and stepError, where they appear inside the brackets.
     */
    const val STEP_SELECT = "select"
    const val STEP_CROP = "crop"
    const val STEP_CREATE_THUMBNAIL = "create_thumbnail"
    const val STEP_CONVERT_WEBP = "convert_webp"
    const val STEP_UPLOAD_PAYLOAD = "upload_payload"
    const val STEP_RESPONSE = "response"
    const val STEP_LOCAL_SAVE = "local_save"
    const val STEP_LOCAL_READ = "local_read"

    fun step(step: String, message: String) {
        d("[$step] $message")
    }

    fun stepWarn(step: String, message: String) {
        w("[$step] $message")
    }

    fun stepError(step: String, message: String, throwable: Throwable? = null) {
        e("[$step] $message", throwable)
    }

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    /**
     * Without a throwable the two-argument overload is used, so no stack trace is printed.
     */
    fun e(message: String, throwable: Throwable? = null) {
        if (throwable != null) Log.e(TAG, message, throwable) else Log.e(TAG, message)
    }

    /** فقط طول payload برای لاگ — کل base64 نمی‌چاپد. */
    fun dataUriPreview(dataUri: String?): String =
        dataUri?.takeIf { it.isNotBlank() }?.let { uri ->
            "${uri.take(48)}… len=${uri.length}"
        } ?: "null"
}
