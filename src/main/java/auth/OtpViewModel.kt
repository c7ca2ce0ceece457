/*
 * Holds the auth repository and the UI state for phone submission in the OTP flow. The state is
 * exposed read-only as uiStateFlow, while SendOtpAction and ResendCountdownLoop change it through
 * uiState. sendJob keeps the running countdown coroutine so that it can be replaced or cancelled.
 */
package auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.auth.AuthRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OtpViewModel(application: Application) :
    AndroidViewModel(application) {

    val authRepository: AuthRepository =
        AppContainer.authRepository
    /**
     * The state starts with retry allowed and no countdown, so a send is possible before any
     * request has run.
     */
    private val _uiState = MutableStateFlow(
        AuthPhoneUiState(
            phoneDigits = "",
            isLoading = false,
            showError = false,
            errorMessage = null,
            navigateToOtp = null,
            secondsRemaining = 0,
            canRetry = true
        )
    )

    val uiStateFlow = _uiState.asStateFlow()

    val uiState get() = _uiState
    var sendJob: Job? = null

    /**
     * Cancelling the stored job ends any countdown still running when the view model is cleared.
     */
    override fun onCleared() {
        sendJob?.cancel()
    }
}
