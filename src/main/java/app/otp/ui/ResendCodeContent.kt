/*
 * Draws the resend row of the code-entry screen: one end shows either a countdown or a tappable
 * resend control, and the other end always shows a fixed prompt. canResend picks between countdown
 * and control. isSending disables the control and switches its colour and label, and onResendClick
 * is the only action the row can trigger. The instance keeps no state, so new flag values appear
 * only when the caller builds it again.
 */
package app.otp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens
import com.quavevex.gam_iran.R

class ResendCodeContent(
    private val canResend: Boolean,
    private val isSending: Boolean,
    private val onResendClick: () -> Unit,
    private val remainingTime: String,
) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the first child and the prompt to opposite ends of the full-width
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (canResend) {
                // Icon and label share this colour so the control changes as one: primary while
                // sending, textSecondary otherwise.
                val refreshIconColor = if (isSending) AppColors.current.primary 
                else AppColors.current.textSecondary
                Row(
                    modifier = Modifier.clickable(
                        enabled = !isSending,
                        onClick = onResendClick
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative, with a null description; the label beside it carries
                    // the meaning for accessibility services.
                    Icon(
                        painter = painterResource(id = R.drawable.refresh_line),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = refreshIconColor
                    )
                    Text(
                        text = if (isSending) "در حال ارسال..." else "ارسال مجدد کد",
                        modifier = Modifier.padding(start = AppDimens.spacingSmall),
                        color = refreshIconColor,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            } else {
                // remainingTime is inserted as given, so the caller must supply it already
                // formatted.
                Text(
                    text = "ارسال مجدد تا $remainingTime",
                    color = AppColors.current.primary,
                    style = MaterialTheme.typography.labelMedium.copy(textDirection = TextDirection.Rtl)
                )
            }

            // Shown in every state, outside the canResend branch.
            Text(
                text = "کد رو نگرفتی؟",
                color = AppColors.current.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
