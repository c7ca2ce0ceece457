/*
 * Carries the phone number and an optional code to prefill when moving to the OTP screen.
 */
package auth

data class AuthPhoneNavigateToOtp(
    val phoneDigits: String,
    val prefillOtp: String?,
)
