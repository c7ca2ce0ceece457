/*
 * Persists prompt bookkeeping for step tracking requirements in a private SharedPreferences file:
 * how many times the pause-app prompt was shown and whether auto-start was acknowledged.
 */
package com.quavevex.gam_iran.core.step_tracking.utils

import android.content.Context
import android.content.SharedPreferences

internal object StepTrackingRequirementsPromptStore {
    private const val PREFS_NAME = "step_tracking_requirements_prompts"

    private const val KEY_PAUSE_APP_PROMPT_COUNT = "pause_app_prompt_count"

    private const val KEY_AUTO_START_ACKNOWLEDGED = "auto_start_acknowledged"

    /**
     * Uses the application context so that every caller reaches the same file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun pauseAppPromptCount(context: Context): Int = prefs(context).getInt(KEY_PAUSE_APP_PROMPT_COUNT, 0)

    fun incrementPauseAppPromptCount(context: Context) {
        // Read-then-write: adds one to the stored count, which defaults to 0, and saves it with
        // apply.
        prefs(context).edit().putInt(KEY_PAUSE_APP_PROMPT_COUNT, pauseAppPromptCount(context) + 1).apply()
    }

    fun wasAutoStartAcknowledged(context: Context): Boolean =
        prefs(context).getBoolean(KEY_AUTO_START_ACKNOWLEDGED, false)

    fun markAutoStartAcknowledged(context: Context) {
        prefs(context).edit().putBoolean(KEY_AUTO_START_ACKNOWLEDGED, true).apply()
    }
}
