package app.ui.text

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Maps cursor offsets between the digits and the same digits shown with separator spaces
 * (DigitGroupingTransformation): an offset counts digits on one side and characters on the other.
 */
class DigitOffsetMapping(
    private val digits: String,
    private val formatted: String,
) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        val target = offset.coerceIn(0, digits.length)
        var seen = 0
        var index = 0
        while (index < formatted.length && seen < target) {
            if (formatted[index] != ' ') seen++
            index++
        }
        return index
    }

    override fun transformedToOriginal(offset: Int): Int {
        val end = offset.coerceIn(0, formatted.length)
        return formatted.take(end).count { it != ' ' }.coerceAtMost(digits.length)
    }
}
