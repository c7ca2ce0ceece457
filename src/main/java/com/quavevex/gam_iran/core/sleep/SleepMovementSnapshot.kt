/*
 * Persists one still-activity timestamp as epoch milliseconds in app-private SharedPreferences, so
 * lastStill can read it back after the process restarts.
 */
package com.quavevex.gam_iran.core.sleep

import android.content.Context
import android.content.SharedPreferences
import java.time.Instant

/**
 * Lightweight store for the last recorded still timestamp.
 */
object SleepMovementSnapshot {
    private const val KEY_LAST_STILL_EPOCH_MS = "last_still_epoch_ms"
    private const val PREFS_NAME = "sleep_movement_snapshot"

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun clear(context: Context) {
        prefs(context).edit().remove(KEY_LAST_STILL_EPOCH_MS).apply()
    }

    fun lastStill(context: Context): Instant? {
        val epochMs = prefs(context).getLong(KEY_LAST_STILL_EPOCH_MS, -1L)
        // The -1 default marks a missing value, and any stored value of zero or below is also
        // reported as null.
        return if (epochMs > 0L) Instant.ofEpochMilli(epochMs) else null
    }

    fun recordStill(context: Context, timestamp: Instant) {
        prefs(context).edit().putLong(KEY_LAST_STILL_EPOCH_MS, timestamp.toEpochMilli()).apply()
    }
}
