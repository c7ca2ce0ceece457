package com.quavevex.gam_iran.features.auth

import startup.ErrorLogger

/**
 * Thin facade over [ErrorLogger] for the auth flow.
 */
internal object AuthLog {

    private const val TAG = "Auth"

    /**
     * Every auth message goes out under the single "Auth" tag; throwable may be null.
     */
    fun esr(message: String, throwable: Throwable? = null) {
        ErrorLogger.log(TAG, message, throwable)
    }
}
