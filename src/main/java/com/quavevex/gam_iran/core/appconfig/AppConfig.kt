package com.quavevex.gam_iran.core.appconfig

/**
 * Flat domain model of the `app-versions` response for in-app update decisions.
 *
 * Offline default (no cache, no response yet): no version and no forced sync.
 */
data class AppConfig(
    val appVersion: String?,
    val myket: Int?,
    val bazaar: Int?,
    val anardoni: Int?,
    val forceSyncHistory: Boolean
) {
    companion object {
        fun offlineFallback(): AppConfig = AppConfig(
            appVersion = null,
            myket = null,
            bazaar = null,
            anardoni = null,
            forceSyncHistory = false
        )
    }
}
