/*
 * Renders a phone number input: a 56 dp tall bordered row with a fixed +98 prefix, flag and icon,
 * a thin divider, and a BasicTextField that fills the rest of the width. The field shows text as
 * given, grouped on screen by DigitGroupingTransformation. Each edit goes through
 * PersianNumberFormatter.asciiDigitsOnly, loses its leading zeros and a leading 98 country code,
 * and is cut to ten characters before it reaches onValueChange. An instance is called as a
 * function with a composer and a changed value, and rebuilds its content each time it runs.
 */
package app.ui.controls

import com.quavevex.gam_iran.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.otp.ui.OtpScreenContent
import app.theme.AppColors
import app.theme.AppDimens
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

class CountryCodePrefix(
    val shape: Shape,
    val borderColor: Color,
    val text: String,
    val onValueChange: (String) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, nothing is
        // rebuilt and the earlier output stays.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = {
            val companion = Modifier
            val sizedModifier = companion.fillMaxWidth().height(56.dp)
            val fieldShape = shape
            val backgroundModifier = sizedModifier.clip(fieldShape).background(AppColors.current.surface, fieldShape)
            val borderWidth = 1.dp
            val borderModifier = backgroundModifier.border(borderWidth, borderColor, fieldShape)
            Row(borderModifier, Arrangement.Start, Alignment.CenterVertically) {

            // Country code prefix with its flag and icon
            val prefixBackgroundColor = AppColors.current.surfaceVariant
            val rectangle = RectangleShape
            val prefixBackground = companion.background(prefixBackgroundColor, rectangle)
            val horizontalPadding = AppDimens.horizontalPadding
            // padding(horizontalPadding, horizontalPadding) sets the horizontal and vertical
            // padding alike, so the prefix block is inset equally on all four sides.
            val prefixModifier = prefixBackground.padding(horizontalPadding, horizontalPadding)
            Row(prefixModifier, Arrangement.Start, Alignment.CenterVertically) {
            val prefixStyle = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Start)
            Text("+98", color = AppColors.current.onSurface, style = prefixStyle)
            Text(" 🇮🇷", style = MaterialTheme.typography.bodyMedium)
            val painter = painterResource(R.drawable.ic_phone_prefix)
            val iconTint = AppColors.current.iconTint
            // A null content description keeps the icon out of accessibility announcements.
            Icon(painter, null, companion.padding(start = AppDimens.iconSpacing).size(16.dp), iconTint)
            }

            // Vertical divider between the prefix and the input
            Box(companion.width(borderWidth).height(28.dp).background(AppColors.current.outline, rectangle))
            // weight(1f) gives the input all the width left after the prefix and the 1 dp divider.
            val weightModifier = companion.weight(1.0f).padding(horizontal = horizontalPadding)
            val inputStyle = MaterialTheme.typography.bodyLarge.copy(color = AppColors.current.onSurface, textAlign = TextAlign.Start)
            val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
            val cursorBrush = SolidColor(AppColors.current.primary)
            val valueChangeCallback = onValueChange
            // The change handler is rebuilt only when onValueChange changes.
            val onChange = remember(valueChangeCallback) {
                { value: String ->
                        // Strip leading zeros and a 98 country code, keeping at most ten digits.
                        var digits = PersianNumberFormatter.asciiDigitsOnly(value)
                        // The loop removes every leading zero, not just one. If asciiDigitsOnly
                        // returns 009121234567, it leaves 9121234567, and an all-zero result ends
                        // as an empty string.
                        while (digits.startsWith("0")) {
                            digits = digits.drop(1)
                        }
                        // The 98 is dropped only when at least twelve digits remain, so a
                        // ten-digit number that starts with 98 is kept. For example, 989121234567
                        // becomes 9121234567, 98912 stays 98912, and take(10) then cuts anything
                        // longer than ten.
                        valueChangeCallback((if (digits.startsWith("98") && digits.length >= 12) digits.drop(2) else digits).take(10))
                }
            }
            val currentText = text
            // The stored value is the caller's text unchanged. Any spaces on screen come only from
            // the visual transformation, and the decoration box is handed to OtpScreenContent
            // built with that same text.
            BasicTextField(
                value = currentText, onValueChange = onChange, modifier = weightModifier, textStyle = inputStyle,
                keyboardOptions = keyboardOptions, singleLine = true, visualTransformation = DigitGroupingTransformation,
                cursorBrush = cursorBrush,
                decorationBox = { innerTextField -> OtpScreenContent(currentText, 1)(innerTextField) },
            )
            }
            }
            // The content lambda runs directly on this composer with a changed value of 1.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
        }
    }
}
