/*
 * Holds the phone-entry screen's state and derives whether the number can be submitted.
 */
package auth

data class AuthPhoneUiState(
    val phoneDigits: String,
    val isLoading: Boolean,
    val showError: Boolean,
    val errorMessage: String?,
    /** One-shot navigation instruction to the OTP screen. **/
    val navigateToOtp: AuthPhoneNavigateToOtp?,
    val secondsRemaining: Int,
    val canRetry: Boolean,
) {
    /**
     * Submitting requires a valid phone number, no request in progress, and canRetry true.
     */
    val canSubmit: Boolean = PhoneValidator.isValid(phoneDigits) && !isLoading && canRetry
}
