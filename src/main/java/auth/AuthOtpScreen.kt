package auth

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.compose.Header
import app.factories.showDigitCodeInput
import app.otp.ui.OtpScreenContent
import app.otp.ui.ResendCodeContent
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.controls.ActionButton
import app.ui.controls.DigitVisualState
import app.ui.controls.HeartRateState
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.features.auth.sms.DynamicSmsReceiver
import kotlinx.coroutines.flow.update
import otp.SmsOtpHelper

/**
 * The code screen (route auth_otp/{phone}?prefillOtp={prefillOtp}): five code cells, the
 * server's message on a failed
 * verify, the 120 s resend countdown and resend, "تایید و ورود", and SMS autofill
 * ([SmsCodeAutofill]). A login calls [controller], the gate's signed-in callback; [launcher] goes
 * back to the phone screen.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AuthOtpScreen(
    launcher: NavHostController,
    controller: () -> Any?,
    viewModel: AuthOtpViewModel = viewModel(),
) {
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    LaunchedEffect(state.navigateHome) {
        if (state.navigateHome) controller()
    }
    // A digit typed into the cell at index (one ASCII digit per box).
    val onCodeChange: (Int, String) -> Unit = { index, value ->
        viewModel.uiState.update { current ->
            val digits = current.digits.toMutableList()
            val digit = PersianNumberFormatter.asciiDigitsOnly(value).takeLast(1)
            // An empty digit clears this box and leaves focus where it is.
            digits[index] = digit
            current.copy(
                digits = digits,
                // Move focus to the next box once a digit is entered; index 4 is the last box
                focusedIndex = if (digit.isNotEmpty() && index < 4) index + 1 else index,
                visualState = DigitVisualState.Default,
                statusMessage = null,
            )
        }
    }
    // A code read from an SMS is entered and verified.
    SmsCodeAutofill { code ->
        // The code is stored whatever its length. length counts characters, so any 5-character
        // string is sent to verifyCode.
        viewModel.setCode(code)
        // A complete 5-digit code is verified right away
        if (code.length == 5) {
            viewModel.verifyCode(code)
        }
    }
    val onFocusIndex: (Int) -> Unit = { index -> viewModel.uiState.update { it.copy(focusedIndex = index) } }
    // Several digits at once (a paste) fill the boxes from the first; they are not verified here.
    val onPaste: (String) -> Unit = { input -> viewModel.setCode(PersianNumberFormatter.asciiDigitsOnly(input).take(5)) }
    // Backspace on an empty box clears the box before it and moves focus there; index 0 does nothing.
    val onBackspaceEmpty: (Int) -> Unit = { index ->
        if (index > 0) {
            val previous = index - 1
            viewModel.uiState.update {
                val digits = it.digits.toMutableList()
                digits[previous] = ""
                it.copy(digits = digits, focusedIndex = previous)
            }
        }
    }
    val modifierCompanion = Modifier
    val extraLargeSpacing = AppDimens.spacingXLarge
    val columnModifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
        .padding(horizontal = AppDimens.horizontalPadding)
        .padding(top = extraLargeSpacing, bottom = AppDimens.bottomPadding)
    Column(columnModifier, Arrangement.Top, Alignment.Start) {
        Header()
        val largeSpacing = AppDimens.spacingLarge
        Spacer(modifierCompanion.height(largeSpacing))
        val titleStyle = MaterialTheme.typography.headlineSmall
        val titleColor = AppColors.current.textPrimary
        Text("کد تایید رو وارد کن", modifierCompanion.fillMaxWidth(), titleColor, textAlign = TextAlign.Start, style = titleStyle)
        Spacer(modifierCompanion.height(AppDimens.spacingSmall))
        // "A 5-digit code was sent to +98 912 345 6789"; tapping it goes back to change the number.
        FlowRow(modifierCompanion.fillMaxWidth().clickable { launcher.popBackStack() }) { OtpScreenContent(state.formattedPhoneDigits, 0)({}) }
        Spacer(modifierCompanion.height(extraLargeSpacing))
        showDigitCodeInput(
            state.digits, state.focusedIndex, state.visualState,
            onCodeChange, onFocusIndex, onPaste, onBackspaceEmpty,
        )
        val mediumSpacing = AppDimens.spacingMedium
        Spacer(modifierCompanion.height(mediumSpacing))
        val status = state.statusMessage
        if (status != null) {
            Text(status, modifierCompanion.fillMaxWidth(), AppColors.current.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(modifierCompanion.height(largeSpacing))
        val remainingSeconds = state.secondsRemaining
        // Example: 125 remaining seconds gives minutes 2 and seconds 5, formatted as
        // "02:05" and then converted to Persian digits.
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        val timerText = String.format("%02d:%02d", minutes, seconds)
        ResendCodeContent(state.canResend, state.isResending, viewModel::sendOtp, PersianNumberFormatter.toPersianDigits(timerText))()
        Spacer(modifierCompanion.height(extraLargeSpacing))
        // Loading takes priority over completeness. A complete code shows Loading while
        // isVerifying is true, and an incomplete one is always Disabled.
        ActionButton(
            "تایید و ورود",
            if (state.isVerifying)
                HeartRateState.Loading
            else if (state.canVerify)
                HeartRateState.Enabled
            else
                HeartRateState.Disabled,
            { viewModel.verifyCode(state.digitsText) },
            caption = "در حال بررسی...",
            text = "موفق",
            showIcon = false,
        )
    }
}

/**
 * SMS autofill while the code screen shows: registers [DynamicSmsReceiver] for the SMS Retriever
 * broadcast, starts the Retriever and User Consent APIs, and launches the consent screen a
 * broadcast hands over. A code found in the SMS goes to [onOtpReceived].
 */
@Composable
private fun SmsCodeAutofill(onOtpReceived: (String) -> Unit) {
    val context = LocalContext.current
    val state = rememberUpdatedState(onOtpReceived)
    val consentState = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Cleared before the result is checked, so it resets even on a cancelled or failed
        // result.
        consentState.value = false

        val resultCode = result.resultCode
        val data = result.data
        // Only an OK result carrying a message from which an OTP is extracted reaches the
        // callback in state.
        if (resultCode == Activity.RESULT_OK) {
            val message = data?.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")
            val code = SmsOtpHelper.extractOtp(message)
            if (code != null) {
                state.value.invoke(code)
            }
        }

        // Both listeners are started again after every result, whatever its code.
        SmsOtpHelper.startSmsRetriever(context)
        SmsOtpHelper.startSmsUserConsent(context)
    }
    DisposableEffect(context) {
        // Without Google Play services nothing is registered.
        if (!SmsOtpHelper.isGooglePlayServicesAvailable(context)) {
            onDispose { }
        } else {
            val stateUpdater: (String) -> Unit = { otp -> state.value.invoke(otp) }
            val consentHandler: (Intent) -> Unit = { consentIntent ->
                // While the flag is true, later consent intents are dropped, so at most one
                // consent screen is launched until the flag is cleared.
                if (!consentState.value) {
                    consentState.value = true
                    launcher.launch(consentIntent)
                }
            }
            val receiver = DynamicSmsReceiver(context, consentHandler, stateUpdater)
            val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            // From API 33 the overload with flags is used; 2 is Context.RECEIVER_EXPORTED,
            // since the broadcast comes from another process. The SEND permission limits
            // who may deliver it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2)
            } else {
                context.registerReceiver(receiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
            }
            // The receiver is registered before either API starts, so an early broadcast
            // is not missed.
            SmsOtpHelper.startSmsRetriever(context)
            SmsOtpHelper.startSmsUserConsent(context)
            onDispose { context.unregisterReceiver(receiver) }
        }
    }
}
