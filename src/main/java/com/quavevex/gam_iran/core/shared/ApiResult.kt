package com.quavevex.gam_iran.core.shared

/**
 * Result of an API call or a validation of an API call.
 */
sealed class ApiResult<out T> {
    data class Success<T>(val value: T) : ApiResult<T>()
    /**
     * Flags default to false, so a plain failure neither forces logout nor retries.
     */
    data class Failure(
        val message: String,
        val httpStatus: Int? = null,
        val requiresLogout: Boolean = false,
        val shouldRetry: Boolean = false,
        val isTimeout: Boolean = false
    ) : ApiResult<Nothing>()
}
