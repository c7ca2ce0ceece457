/*
 * Shows the phone entry screen and wires it to the OTP view model's state. The screen collects
 * uiStateFlow once into loginState, and every value it draws (the field, the error border, the
 * countdown, the button state) is read from that state. Typing writes phoneDigits straight into
 * the view model's uiState. A submit rechecks canSubmit and then runs SendOtpAction on the view
 * model's own scope. When the view model sets navigateToOtp, an effect clears it and hands the
 * phone digits and optional prefill code to onNavigateToOtp.
 */
@file:JvmName("ScreenComposablesKt")

package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.Header
import app.theme.AppColors
import app.theme.AppDimens
import app.theme.Dimens
import app.ui.controls.ActionButton
import app.ui.controls.ErrorMessage
import app.ui.controls.HeartRateState
import auth.OtpViewModel
import auth.SendOtpAction
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The phone entry screen (route auth_phone): logo, hint, the +98 phone field, the retry
 * countdown and the continue button. A sent
 * code opens the code screen through [onNavigateToOtp] (phone digits, optional code to prefill).
 */
@Composable
fun OtpHost(
    onNavigateToOtp: (String, String?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel = viewModel(),
) {
    // Collection is lifecycle-aware, so updates are only taken while the screen's lifecycle is at
    // least STARTED.
    val loginState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // One-shot: the instruction is cleared once followed, so coming back does not reopen the code screen.
    LaunchedEffect(loginState.navigateToOtp) {
        // A null target means no navigation is pending, so the effect ends without doing anything.
        val target = loginState.navigateToOtp ?: return@LaunchedEffect
        // The instruction is cleared before the callback runs. Clearing it changes the effect's
        // key, so the effect runs again, sees null and stops.
        viewModel.uiState.update { it.copy(navigateToOtp = null) }
        onNavigateToOtp(target.phoneDigits, target.prefillOtp)
    }
    // The field's text is stored as given; this lambda does no filtering or length check.
    val onPhoneChange: (String) -> Unit = { phone ->
        viewModel.uiState.update { it.copy(phoneDigits = phone) }
    }
    // The check reads uiStateFlow.value at click time, not the loginState captured at composition,
    // so it sees the latest phone digits.
    val onSubmit: () -> Unit = {
        // A malformed number leaves canSubmit false: nothing is sent.
        if (viewModel.uiStateFlow.value.canSubmit) {
            // The send is launched in viewModelScope, so it keeps running if this composable
            // leaves the composition.
            viewModel.viewModelScope.launch { SendOtpAction(viewModel, viewModel.uiStateFlow.value.phoneDigits)() }
        }
    }
                // Horizontal screen padding goes on the caller's modifier, so padding the caller
                // passes in is kept and this is added to it.
                val paddedModifier = modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)
                val largeSpace = Dimens.spaceLarge
                val contentModifier = paddedModifier.padding(top = largeSpace, bottom = Dimens.spaceXLarge)
                Column(contentModifier, Arrangement.Top, Alignment.Start) {
                // weight(1f) gives the scrolling column all the height left in the outer column.
                // The continue button sits inside it and scrolls with the content.
                val scrollModifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                Column(scrollModifier, Arrangement.Top, Alignment.Start) {
                Header()
                Spacer(Modifier.height(largeSpace))
                val bodyStyle = MaterialTheme.typography.bodyMedium
                val hintColor = AppColors.current.subtleText
                Text(
                    "\u0628\u0631\u0627\u06cc \u0628\u0647\u0631\u0647\u200c\u0645\u0646\u062f\u06cc \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0633\u0644\u0627\u0645\u062a \u0645\u062d\u0648\u0631\u060c \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                    Modifier.fillMaxWidth(),
                    hintColor,
                    textAlign = TextAlign.Start,
                    style = bodyStyle,
                )
                Spacer(Modifier.height(largeSpace))
                // Whenever showError is set, the field border takes the error colour, alongside
                // the message.
                val fieldBorder = if (loginState.showError) AppColors.current.error else AppColors.current.outline
                ErrorMessage(
                    loginState.showError,
                    loginState.errorMessage,
                    RoundedCornerShape(AppDimens.cornerRadius),
                    fieldBorder,
                    loginState.phoneDigits,
                    onPhoneChange,
                )(currentComposer, 0)
                // The countdown shows only while resending is not allowed.
                if (!loginState.canRetry) {
                    Spacer(Modifier.height(Dimens.spaceSmall))
                    // For example, 75 seconds formats as 01:15: 75 / 60 gives 1 and 75 % 60 gives
                    // 15, both zero-padded to two digits.
                    val seconds = loginState.secondsRemaining
                    // Remaining time as mm:ss
                    val formattedTime = String.format(
                        "%02d:%02d",
                        seconds / 60,
                        seconds % 60,
                    )
                    // Only the digits change to Persian numerals; the colon stays.
                    val persianDigits = PersianNumberFormatter.toPersianDigits(formattedTime)
                    Text(persianDigits, color = AppColors.current.primary, style = MaterialTheme.typography.labelMedium)
                }
                Spacer(Modifier.height(Dimens.spaceMedium))
                // Loading is checked first, so a request in flight shows Loading even when
                // canSubmit is true. onSubmit still rechecks canSubmit, so the button state is not
                // the only guard against sending.
                val buttonState = if (loginState.isLoading) {
                    HeartRateState.Loading
                } else if (loginState.canSubmit) {
                    HeartRateState.Enabled
                } else {
                    HeartRateState.Disabled
                }
                ActionButton(
                    "\u0627\u062f\u0627\u0645\u0647",
                    buttonState,
                    onSubmit,
                    caption = "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644...",
                    showIcon = false,
                )
                }
                }
}
