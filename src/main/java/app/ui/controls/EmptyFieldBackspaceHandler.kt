/*
 * On a Backspace key-down, when its field's text is empty and the cursor index is above zero, the
 * handler passes that index to onBackspace and consumes the event; every other event passes
 * through.
 */
package app.ui.controls

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class EmptyFieldBackspaceHandler(
    private val cursor: Int,
    private val text: String,
    private val onBackspace: (Int) -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        when {
            event.type != KeyEventType.KeyDown -> false
            event.key == Key.Backspace && text.isEmpty() && cursor > 0 -> {
                onBackspace(cursor)
                true
            }
            else -> false
        }
}
