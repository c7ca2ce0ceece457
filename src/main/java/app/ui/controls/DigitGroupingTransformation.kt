/*
 * Formats a phone number for display. It takes the first ten characters returned by
 * PersianNumberFormatter.asciiDigitsOnly, inserts a space before the fourth and seventh, and uses
 * DigitOffsetMapping to relate positions between the raw and spaced strings.
 */
package app.ui.controls

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.text.DigitOffsetMapping
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

object DigitGroupingTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val phoneString = PersianNumberFormatter.asciiDigitsOnly(text.text).take(10)
        val result = StringBuilder()
        var digitCount = 0
        for (index in 0 until phoneString.length) {
            val phoneChar = phoneString[index]
            // Groups the digits as 3-3-4
            if (digitCount == 3 || digitCount == 6) {
                // For example, 9121234567 becomes 912 123 4567, while three or fewer digits get no
                // space.
                result.append(' ')
            }
            result.append(phoneChar)
            digitCount++
        }
        val formatted = result.toString()

        val offsetMapping = DigitOffsetMapping(phoneString, formatted)
        return TransformedText(AnnotatedString(formatted), offsetMapping)
    }
}
