/*
 * Persists one AppConfig in SharedPreferences and rebuilds it on load, with a save timestamp
 * telling callers how old the copy is.
 */
package com.quavevex.gam_iran.core.appconfig

import android.content.Context
import android.content.SharedPreferences

/**
 * Cache for the last saved [AppConfig] in plain (non-encrypted) SharedPreferences.
 */
class AppConfigCache(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun load(): AppConfig? {
        // Returns null only when neither the timestamp nor the version key exists; save always
        // writes the timestamp, so any earlier save yields a config.
        if (!prefs.contains(KEY_CACHED_AT) && !prefs.contains(KEY_APP_VERSION)) return null
        // Each Int field reads back as null when its key is absent, so a saved null stays distinct
        // from a saved 0.
        return AppConfig(
            appVersion = prefs.getString(KEY_APP_VERSION, null),
            myket = prefs.getInt(KEY_MYKET, 0).takeIf { prefs.contains(KEY_MYKET) },
            bazaar = prefs.getInt(KEY_BAZAAR, 0).takeIf { prefs.contains(KEY_BAZAAR) },
            anardoni = prefs.getInt(KEY_ANARDONI, 0).takeIf { prefs.contains(KEY_ANARDONI) },
            forceSyncHistory = prefs.getBoolean(KEY_FORCE_SYNC_HISTORY, false)
        )
    }

    /** Time of the last save (System.currentTimeMillis). 0 = never saved. */
    fun cachedAtMs(): Long = prefs.getLong(KEY_CACHED_AT, 0L)

    fun save(config: AppConfig) {
        with(prefs.edit()) {
            putString(KEY_APP_VERSION, config.appVersion)
            // Removing the key on null stops load from returning a value left from an earlier
            // save.
            config.myket?.let { putInt(KEY_MYKET, it) } ?: remove(KEY_MYKET)
            config.bazaar?.let { putInt(KEY_BAZAAR, it) } ?: remove(KEY_BAZAAR)
            config.anardoni?.let { putInt(KEY_ANARDONI, it) } ?: remove(KEY_ANARDONI)
            putBoolean(KEY_FORCE_SYNC_HISTORY, config.forceSyncHistory)
            putLong(KEY_CACHED_AT, System.currentTimeMillis())
            // apply makes the edit visible to this prefs object at once but writes it to disk
            // asynchronously.
            apply()
        }
    }

    companion object {
        private const val PREFS_NAME = "gamiran_app_config_cache"
        private const val KEY_APP_VERSION = "app_version"
        private const val KEY_MYKET = "myket"
        private const val KEY_BAZAAR = "bazaar"
        private const val KEY_ANARDONI = "anardoni"
        private const val KEY_FORCE_SYNC_HISTORY = "force_sync_history"
        private const val KEY_CACHED_AT = "cached_at"
    }
}
