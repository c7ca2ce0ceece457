package auth

import app.ui.controls.DigitVisualState

data class AuthOtpUiState(
    val phoneDigits: String,
    val digits: List<String>,
    val focusedIndex: Int,
    val secondsRemaining: Int,
    val canResend: Boolean,
    val isVerifying: Boolean,
    val isResending: Boolean,
    val visualState: DigitVisualState,
    /** User-facing status after a failed verify or resend; cleared when a code is applied or resent. **/
    val statusMessage: String?,
    val isSuccess: Boolean = false,
    /** Set to true after a successful login. **/
    val navigateHome: Boolean,
) {
    val digitsText: String = digits.joinToString("")
    /**
     * Counts characters, not digits, so all five boxes must hold one entry each.
     */
    val canVerify: Boolean = digitsText.length == 5 && !isVerifying
    /**
     * Inserts a space before the 4th and 7th characters of at most 10, e.g. "9121234567" becomes
     * "912 123 4567".
     */
    val formattedPhoneDigits: String = buildString {
        phoneDigits.take(10).forEachIndexed { index, char ->
            if (index == 3 || index == 6) append(' ')
            append(char)
        }
    }
}
