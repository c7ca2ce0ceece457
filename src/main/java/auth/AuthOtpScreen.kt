package auth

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import kotlinx.coroutines.flow.update

/**
 * The code screen (route auth_otp/{phone}?prefillOtp={prefillOtp}; its compiled form is
 * app/account/ui/ProfileContentLambda kind 2): five code cells, the server's message on a failed
 * verify, the 120 s resend countdown and resend, "تایید و ورود". A login calls [controller], the
 * gate's signed-in callback; [launcher] goes back to the phone screen.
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
