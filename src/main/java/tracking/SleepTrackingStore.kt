/*
 * Stores the sleep-tracking switch as one boolean in a private preferences file. It reads false
 * until setTrackingEnabled(true) runs.
 */
package tracking

import android.content.Context

/** Whether the user has turned sleep tracking on, kept in SharedPreferences. */
class SleepTrackingStore(context: Context) {
    private val prefs =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isTrackingEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    fun setTrackingEnabled(enabled: Boolean) {
        // apply saves in the background, but the next read already sees the new value.
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    private companion object {
        const val PREFS_NAME = "gamiran_sleep_tracking"
        const val KEY_ENABLED = "sleep_tracking_enabled"
    }
}
