/*
 * Keeps the OTP screen's state in one state flow, taking the phone number and any code to prefill
 * from the saved-state handle. A single countdown job limits resends. It is started when the model
 * is created, after each successful send, and after each send the server answered. verifyCode logs
 * in with the entered code and flags navigation home on success. sendOtp requests a new code,
 * fills it in if the response carries one, and starts the SMS listeners.
 */
package auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bootstrap.AppContainer
import app.ui.controls.DigitVisualState
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.DeviceInfoProvider
import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import otp.SmsOtpHelper

class AuthOtpViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Taken from the app-wide container, so every instance shares the same repository.
     */
    private val authRepository = AppContainer.authRepository

    /**
     * A missing "phone" key becomes an empty string rather than null.
     */
    private val phoneDigits = savedStateHandle.get<String>("phone").orEmpty()

    /**
     * The initial state has five empty slots, focus on the first slot, and a 120-second wait
     * before resend is allowed.
     */
    private val _uiState = MutableStateFlow(
        AuthOtpUiState(
            phoneDigits = phoneDigits,
            digits = List(5) { "" },
            focusedIndex = 0,
            secondsRemaining = 120,
            canResend = false,
            isVerifying = false,
            isResending = false,
            visualState = DigitVisualState.Default,
            statusMessage = null,
            navigateHome = false,
        ),
    )
    /**
     * The screen observes this read-only view. The screen's input handlers write through uiState
     * instead.
     */
    val uiStateFlow: StateFlow<AuthOtpUiState> = _uiState.asStateFlow()

    /** The mutable state, for the screen's input handlers. */
    val uiState get() = _uiState

    private val initialPrefillOtp = savedStateHandle.get<String>("prefillOtp")

    /**
     * Holds the running countdown so it can be cancelled before a new one starts or when the model
     * is cleared.
     */
    private var countdownJob: Job? = null

    init {
        // Blank prefills are skipped. This runs before startCountdown, so a prefilled code appears
        // with the timer at its start.
        initialPrefillOtp?.takeIf { it.isNotBlank() }?.let { setCode(it) }
        startCountdown()
    }

    fun setCode(code: String) {
        // Passes the input through asciiDigitsOnly and keeps the first five characters. If nothing
        // is left, the call returns and the state is unchanged.
        val digitsOnly = PersianNumberFormatter.asciiDigitsOnly(code).take(5)
        if (digitsOnly.isEmpty()) return
        // Spreads the digits over five slots. For example, "123" gives ["1","2","3","",""] with
        // focus 2, and "1234567" fills all five slots with focus 4.
        val digitsList = List(5) { idx -> digitsOnly.getOrNull(idx)?.toString().orEmpty() }
        val focus = (digitsOnly.length - 1).coerceAtMost(4)
        _uiState.update {
            it.copy(
                digits = digitsList,
                focusedIndex = focus,
                visualState = DigitVisualState.Default,
                statusMessage = null,
            )
        }
    }

    private fun startCountdown() {
        countdownJob?.cancel()
        // Cancelling first means that repeated calls never leave two timers counting down at once.
        countdownJob = viewModelScope.launch {
            _uiState.update { it.copy(secondsRemaining = 120, canResend = false) }
            // The loop reads the live state on each pass, so any other change to secondsRemaining
            // also changes when it ends.
            while (_uiState.value.secondsRemaining > 0) {
                delay(1_000)
                _uiState.update {
                    val next = it.secondsRemaining - 1
                    // canResend becomes true on the tick that reaches zero, after 120 ticks from a
                    // fresh start.
                    it.copy(secondsRemaining = next, canResend = next <= 0)
                }
            }
        }
    }

    fun verifyCode(code: String) {
        // Rejects anything that is not exactly five digits without calling the server. isDigit
        // accepts any Unicode digit, not only ASCII ones.
        if (code.length != 5 || code.any { !it.isDigit() }) {
            _uiState.update {
                it.copy(visualState = DigitVisualState.Error, statusMessage = InvalidOtpMessage)
            }
            return
        }
        // Ignores a new verify while a previous one is still marked as in flight.
        if (_uiState.value.isVerifying) return
        viewModelScope.launch {
            _uiState.update { it.copy(isVerifying = true, visualState = DigitVisualState.Default, statusMessage = null) }
            val request = DeviceInfoProvider.loginRequest(
                context = getApplication(),
                mobile = PhoneValidator.normalize(phoneDigits),
                otp = code,
            )
            when (val result = authRepository.login(request)) {
                is ApiResult.Success -> {
                    // Only success sets navigateHome, and isVerifying is cleared on both branches.
                    _uiState.update { it.copy(isVerifying = false, navigateHome = true) }
                }

                is ApiResult.Failure -> {
                    _uiState.update {
                        it.copy(
                            isVerifying = false,
                            visualState = DigitVisualState.Error,
                            statusMessage = UserFacingErrorMessage.from(result, InvalidOtpMessage),
                        )
                    }
                }
            }
        }
    }

    fun sendOtp() {
        viewModelScope.launch {
            _uiState.update { it.copy(isResending = true) }
            when (val result = authRepository.sendOtp(phoneDigits)) {
                is ApiResult.Success -> {
                    // The send response may carry the code itself. It is applied after the slots
                    // are cleared so it overwrites the blank state.
                    val devOtp = result.value.otp
                    _uiState.update {
                        it.copy(
                            digits = List(5) { "" },
                            focusedIndex = 0,
                            isResending = false,
                            visualState = DigitVisualState.Default,
                            statusMessage = null,
                        )
                    }
                    if (!devOtp.isNullOrBlank()) {
                        setCode(devOtp)
                    }
                    // Both SMS listeners start only after a successful send, then the countdown
                    // restarts.
                    SmsOtpHelper.startSmsRetriever(getApplication())
                    SmsOtpHelper.startSmsUserConsent(getApplication())
                    startCountdown()
                }

                is ApiResult.Failure -> {
                    if (result.httpStatus != null) {
                        // The server answered: show the error and restart the countdown.
                        _uiState.update {
                            it.copy(
                                isResending = false,
                                visualState = DigitVisualState.Error,
                                statusMessage = UserFacingErrorMessage.from(result, GenericResendFailedMessage),
                            )
                        }
                        startCountdown()
                    } else {
                        // No HTTP response — stop the countdown and allow an immediate resend.
                        countdownJob?.cancel()
                        // With the timer cancelled and set to zero, resend is allowed at once.
                        _uiState.update {
                            it.copy(
                                secondsRemaining = 0,
                                canResend = true,
                                isResending = false,
                                visualState = DigitVisualState.Error,
                                statusMessage = UserFacingErrorMessage.from(result, GenericResendFailedMessage),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Cancels the countdown explicitly, as well as through the cancellation of viewModelScope.
        countdownJob?.cancel()
    }

    private companion object {
        /**
         * Shown directly for a code that fails the local format check, and used as the fallback
         * for a failed login.
         */
        const val InvalidOtpMessage = "کد وارد شده اشتباه است. دوباره تلاش کن."
        /**
         * Fallback text passed to UserFacingErrorMessage.from when a resend fails.
         */
        const val GenericResendFailedMessage = "ارسال مجدد کد با خطا مواجه شد."
    }
}
