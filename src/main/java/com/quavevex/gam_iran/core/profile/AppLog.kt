package com.quavevex.gam_iran.core.profile

/** Log areas; each writes under its own name as the Logcat tag. */
enum class Log { INGESTION }

/** Logcat output by area; the message is built by the lambda at the call. */
object AppLog {
    fun d(area: Log, message: () -> String) {
        android.util.Log.d(area.name, message())
    }

    fun w(area: Log, message: () -> String) {
        android.util.Log.w(area.name, message())
    }
}
