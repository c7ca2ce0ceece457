package app.ui.controls

import app.text.StringUtils2
import app.ui.text.DigitOffsetMapping
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import x1.B_2
import x1.D_2

object DigitGroupingTransformation : D_2 {

    override fun a(text: s1.g_2): B_2 {
        // At most 10 digits are kept. For example, "9123456789" is shown as "912 345 6789".
        val phoneString = StringUtils2.takeFirst(10, PersianNumberFormatter.asciiDigitsOnly(text.b))
        val result = StringBuilder()
        var digitCount = 0
        for (index in 0 until phoneString.length) {
            val phoneChar = phoneString[index]
            // Groups the digits as 3-3-4
            if (digitCount == 3 || digitCount == 6) {
                result.append(' ')
            }
            result.append(phoneChar)
            digitCount++
        }
        val formatted = result.toString()

        val offsetMapping = DigitOffsetMapping(6, phoneString, formatted, false)
        return B_2(s1.g_2(formatted), offsetMapping)
    }
}
