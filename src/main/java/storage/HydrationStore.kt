package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The hydration settings and reminder state, kept in SharedPreferences under "hydration.*" keys
 * (goal, cup size, reminder window and mode, streaks, last reminder times).
 */
class HydrationStore(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The cup size in ml; 250 until one is saved. */
    fun readCupMl(): Int = prefs.getInt("hydration.cupMl", 250)

    private companion object {
        const val PREFS_NAME = "gamiran_hydration"
    }
}
