/*
 * Mounts the code-entry cells on their own, with five empty digits held in Compose state, and
 * types into them. A single character goes through the digit callback into its own index, so
 * typing into the third cell fills entry 2. A five-character input reaches the paste callback
 * instead, whose calls are collected in a list.
 */
package app.ui.controls

import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.AppTheme
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CodeCellsTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun typedDigitGoesToItsCellAndAPasteFillsTheCode() {
        val pasted = mutableListOf<String>()
        // The cells are not on a screen of the app yet: they replace MainActivity's content.
        compose.runOnUiThread { compose.activity.setContent {
            AppTheme {
                var digits by remember { mutableStateOf(List(5) { "" }) }
                val requesters = remember { List(5) { FocusRequester() } }
                OptionsRow(
                    digits, 0, DigitVisualState.Default, requesters, {}, {}, { pasted += it },
                    { index, digit -> digits = digits.toMutableList().also { it[index] = digit } },
                )(currentComposer, 0)
            }
        } }
        val cells = compose.onAllNodes(hasSetTextAction())
        // A Persian-digit seven is typed, and the cell then shows the Latin 7, so the input is
        // normalised before it is stored.
        cells[2].performTextInput("۷")
        compose.onNodeWithText("7").assertExists()
        cells[0].performTextInput("12345")
        // The paste arrives whole and once, not as five single digits.
        assertEquals(listOf("12345"), pasted)
    }
}
