/*
 * Turns an envelope's success flag and code into a Failure, or returns null when the envelope
 * counts as successful.
 */
package com.quavevex.gam_iran.core.shared

object EnvelopeValidator {
    private const val LEGACY_SUCCESS_CODE = 200
    private const val RATE_LIMIT_CODE = 429

    /** Evaluates success/failure indicators inside the envelope payload. */
     fun <T> validate(envelope: ApiEnvelope<T>): ApiResult.Failure? {
        if (envelope.success == false) {
            return ApiResult.Failure(envelope.errorMessage()?.takeUnless { it.isBlank() } ?: "درخواست نامعتبر بود.")
        }
        // A missing code with no false success flag counts as success.
        val code = envelope.code ?: return null
        // Any non-null success, or code 200, counts as success; for example, success=null with
        // code 500 falls through to a failure.
        if (envelope.success != null || code == LEGACY_SUCCESS_CODE) return null
        val message = envelope.errorMessage()?.takeUnless { it.isBlank() }
        return when (code) {
            // A 429 failure keeps its HTTP status and is marked retryable.
            RATE_LIMIT_CODE -> ApiResult.Failure(
                message = message ?: "کمی دیگر دوباره تلاش کنید",
                httpStatus = 429,
                shouldRetry = true,
            )
            else -> ApiResult.Failure(message ?: "درخواست نامعتبر بود.")
        }
    }
}
