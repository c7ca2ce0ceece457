/*
 * Sends an OTP request for a phone number and writes the outcome into the view model's state. It
 * sets the loading flag first; a success then stores a navigation target holding the phone digits
 * and the returned OTP for prefilling, and a failure shows a user-facing error message. A failure
 * that carries an HTTP status also restarts the resend countdown as a new job in viewModelScope
 * and cancels any countdown already held in sendJob.
 */
package auth

import androidx.lifecycle.viewModelScope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import com.quavevex.gam_iran.features.auth.AuthLog
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendOtpAction(
    private val viewModel: OtpViewModel,
    private val phone: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The error fields are cleared up front so that a message from an earlier attempt is not
        // shown while the new request is loading.
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
                showError = false,
                errorMessage = null
            )
        }
        when (val result = viewModel.authRepository.sendOtp(phone)) {
            is ApiResult.Success -> {
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        navigateToOtp = AuthPhoneNavigateToOtp(
                            phoneDigits = phone,
                            prefillOtp = result.value.otp
                        )
                    )
                }
            }

            is ApiResult.Failure -> {
                AuthLog.esr(
                    "phone submit failed digits=${phone} http=${result.httpStatus} msg=${result.message}"
                )
                viewModel.uiState.update {
                    it.copy(
                        isLoading = false,
                        showError = true,
                        errorMessage = UserFacingErrorMessage.from(result, "ارسال کد با خطا مواجه شد.")
                    )
                }
                // Only failures that carry an HTTP status start a countdown; a failure with a null
                // status leaves the countdown and retry state as they were.
                if (result.httpStatus != null) {
                    // The previous countdown is cancelled before a new one is stored, so two loops
                    // never decrement the same counter at once.
                    viewModel.sendJob?.cancel()
                    viewModel.sendJob =
                        viewModel.viewModelScope.launch { ResendCountdownLoop(viewModel).invoke() }
                }
            }
        }
    }
}
