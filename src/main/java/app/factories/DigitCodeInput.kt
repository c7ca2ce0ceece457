/*
 * Draws the code entry row and moves keyboard focus to the cell the caller names. The digits, the
 * focus index and the look all come from the caller. Every edit, paste or backspace on an empty
 * cell is passed back through the callbacks, and the function keeps no digit state of its own.
 */
package app.factories

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.ui.controls.DigitVisualState
import app.ui.controls.OptionsRow

/** The five code cells (OptionsRow) with their focus handling. */
@Composable
fun showDigitCodeInput(
    digits: List<String>,
    focusedIndex: Int,
    visualState: DigitVisualState,
    onDigitChange: (Int, String) -> Unit,
    onFocusIndex: (Int) -> Unit,
    onPaste: (String) -> Unit,
    onBackspaceEmpty: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Exactly five requesters, created once. A focusedIndex outside 0..4, such as -1, finds none
    // and leaves focus where it is.
    val focusRequesters = remember { List(5) { FocusRequester() } }
    // Reruns only when focusedIndex changes, so recomposing with the same index does not pull
    // focus back.
    LaunchedEffect(focusedIndex) {
        focusRequesters.getOrNull(focusedIndex)?.requestFocus()
    }
    // Digits are always laid out left to right, also in RTL locales
    Box(modifier) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        OptionsRow(
            digits,
            focusedIndex,
            visualState,
            focusRequesters,
            onFocusIndex,
            onBackspaceEmpty,
            onPaste,
            onDigitChange
        )(currentComposer, 0)
    }
    }
}
