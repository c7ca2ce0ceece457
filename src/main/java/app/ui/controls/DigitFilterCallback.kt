package app.ui.controls

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

// Several digits at once (e.g. a paste) go to onText; a single digit or a cleared field goes to the field at index.
class DigitFilterCallback(
    private val onText: (String) -> Unit,
    private val onDigit: (Int, String) -> Unit,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(raw: String) {
        // Non-digits are dropped first, so input with no digits at all clears the field at index.
        val incoming = PersianNumberFormatter.asciiDigitsOnly(raw)
        when {
            incoming.length > 1 -> onText(incoming)
            incoming.length == 1 -> onDigit(index, incoming)
            incoming.isEmpty() -> onDigit(index, "")
        }
    }
}
