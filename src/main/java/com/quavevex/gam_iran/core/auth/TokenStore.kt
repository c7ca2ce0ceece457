/*
 * Keeps the session in private SharedPreferences. Blank stored values read back as null, and the
 * login flag counts only when a non-blank access token is also present.
 */
package com.quavevex.gam_iran.core.auth

import android.content.Context

/**
 * Persists access/refresh tokens and a login flag.
 */
class TokenStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE,
    )

    /**
     * The empty strings written by clearSession read as null here, so callers never see a blank
     * token.
     */
    val accessToken: String?
        get() = prefs.getString(KEY_TOKEN, null)?.takeIf { it.isNotBlank() }

    val refreshToken: String?
        get() = prefs.getString(KEY_REFRESH_TOKEN, null)?.takeIf { it.isNotBlank() }

    val isLoggedIn: Boolean
        get() = prefs.getBoolean(KEY_LOGGED_IN, false) &&
            !accessToken.isNullOrBlank()

    fun saveTokens(accessToken: String, refreshToken: String) {
        // commit() writes synchronously, so the tokens are on disk before the call returns;
        // clearSession instead uses the asynchronous apply().
        prefs.edit()
            .putString(KEY_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .putBoolean(KEY_LOGGED_IN, true)
            .commit()
    }

    fun clearSession() {
        prefs.edit()
            .putString(KEY_TOKEN, "")
            .putString(KEY_REFRESH_TOKEN, "")
            .putBoolean(KEY_LOGGED_IN, false)
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "gamiran_auth"
        private const val KEY_TOKEN = "token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_LOGGED_IN = "loggedIn"
    }
}
