package com.quavevex.gam_iran.core.network

/**
 * Centralized logging entry points for API/network layer.
 *
 * All entry points discard their messages.
 */
object ApiNetworkLog {
    private const val TAG = "ApiNetwork"

    /**
     * Empty bodies: the message and throwable are dropped without output.
     */
    fun e(message: String, throwable: Throwable? = null) {
    }

    fun w(message: String, throwable: Throwable? = null) {
    }

    fun d(message: String) {
    }
}
