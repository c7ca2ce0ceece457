/*
 * Renders one of five small text layouts chosen by caseIndex and filled in with text: the sentence
 * around the phone number the code went to, a phone-number field decoration, plain text, and two
 * text-field decorations with hints. The instance holds no state, so the caller builds it with the
 * current text and invokes it during composition. Any caseIndex outside 0 to 3, negative ones
 * included, falls to the last branch.
 */
package app.otp.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import app.theme.AppColors

class OtpScreenContent(
    private val text: String,
    private val caseIndex: Int,
) {
    // innerTextField is only drawn by the decoration-box cases (1, 3 and the rest)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        when (caseIndex) {
            // Emits three sibling composables with no container of their own, so the caller's
            // layout decides how they line up and wrap.
            0 -> {
                // Items of the FlowRow that shows where the code was sent
                Text(
                    text = "یک کد ۵ رقمی به شماره ",
                    color = AppColors.current.primary,
                    style = MaterialTheme.typography.bodyLarge
                )
                // Forces left-to-right for the number only, so "+98" and the digits keep their
                // order inside the surrounding right-to-left sentence.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // A fresh PhoneCodeContent is built on every recomposition; its case 0
                    // prefixes the number with "+98 ".
                    PhoneCodeContent(text, 0)()
                }
                Text(
                    text = " ارسال شد.",
                    color = AppColors.current.primary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            1 -> {
                Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
                ) {
                    // The hint shows only while text is empty; a single space already hides it,
                    // unlike the isBlank checks in the later cases.
                    if (text.isEmpty()) {
                        Text(
                            text = "912 345 6789",
                            textAlign = TextAlign.Start,
                            color = AppColors.current.primary,
                            style = MaterialTheme.typography.titleSmall.copy(textDirection = TextDirection.Ltr)
                        )
                    }
                    // Both boxes stack inside the outer Box, so the hint sits at the top start
                    // while the field is centred over it.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) { innerTextField() }
                }
            }
            2 -> {
                // Ignores innerTextField, so nothing editable is drawn in this case.
                Text(
                    text = text,
                    color = AppColors.current.primary
                )
            }
            3 -> {
                Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
                ) {
                    // isBlank keeps the hint visible for whitespace-only input such as "  ".
                    if (text.isBlank()) {
                        Text(
                            text = "توضیح دهید چه مشکلی دارید یا چه پیشنهادی دارید...",
                            style = MaterialTheme.typography.bodyMedium,
                            color = AppColors.current.primary
                        )
                    }
                    // Drawn after the hint, so typed text lies on top of it.
                    innerTextField()
                }
            }
            else -> {
                // No width modifier here, so the box wraps its content; otherwise it mirrors case
                // 3 with a different hint.
                Box(contentAlignment = Alignment.Center) {
                    if (text.isBlank()) {
                        Text(
                            text = "جستجو…",
                            style = MaterialTheme.typography.bodyMedium,
                            color = AppColors.current.primary
                        )
                    }
                    innerTextField()
                }
            }
        }
    }
}
