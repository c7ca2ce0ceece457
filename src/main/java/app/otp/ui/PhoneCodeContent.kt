/*
 * Renders a phone number in one of three styles picked by caseIndex: prefixed with "+98 " in
 * titleSmall, centred in a full-width row inside a retry sentence, or inside a heading; any other
 * index uses the heading.
 */
package app.otp.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDirection
import app.theme.AppColors

class PhoneCodeContent(
    private val phoneNumber: String,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            0 -> Text(
                text = "+98 $phoneNumber",
                color = AppColors.current.onSurface,
                style = MaterialTheme.typography.titleSmall
            )
            // The Row fills the width and centres horizontally, so the label sits in the middle
            // however long the number is.
            1 -> Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit Rtl text direction fixes the paragraph direction instead of leaving
                // it to be resolved from the text content.
                Text(
                    text = "تلاش مجدد تا $phoneNumber",
                    color = AppColors.current.primary,
                    style = MaterialTheme.typography.labelMedium.copy(textDirection = TextDirection.Rtl)
                )
            }
            else -> Text(
                text = "ویرایش خواب — $phoneNumber",
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
