/*
 * Checks the phone and code entry rules without a screen: the phone field's grouping and cursor
 * mapping, how a code cell splits pastes from single digits, when backspace steps back, and which
 * digit strings may be submitted. Each test calls a control or state directly and collects its
 * callbacks in lists.
 */
package auth

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.text.AnnotatedString
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.controls.DigitFilterCallback
import app.ui.controls.DigitGroupingTransformation
import app.ui.controls.EmptyFieldBackspaceHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PhoneRulesTest {

    @Test
    fun phoneFieldShowsDigitsGrouped334() {
        // Eleven Persian digits go in, and the shown text keeps ten of them, in ASCII, split 3, 3
        // and 4.
        val shown = DigitGroupingTransformation.filter(AnnotatedString("۹۱۲۳۴۵۶۷۸۹۰"))
        assertEquals("912 345 6789", shown.text.text)
        // The cursor after the fourth digit sits after the first space, and back.
        assertEquals(5, shown.offsetMapping.originalToTransformed(4))
        // Transformed offset 4 is just past the space and before the '3', so it maps back to three
        // digits.
        assertEquals(3, shown.offsetMapping.transformedToOriginal(4))
    }

    @Test
    fun codeCellFilterSendsPastesWholeAndSingleDigitsToTheirCell() {
        val pasted = mutableListOf<String>()
        val cells = mutableListOf<Pair<Int, String>>()
        // The first lambda gets whole pastes; every single-digit result is reported for cell 2,
        // the index given here.
        val filter = DigitFilterCallback({ pasted += it }, { i, d -> cells += i to d }, 2)
        filter("کد: ۱۲۳۴۵")
        filter("۷")
        // A non-digit clears the cell, reported as an empty string for cell 2.
        filter("x")
        assertEquals(listOf("12345"), pasted)
        assertEquals(listOf(2 to "7", 2 to ""), cells)
    }

    @Test
    fun backspaceOnAnEmptyCellGoesBackOnlyOnKeyDown() {
        val back = mutableListOf<Int>()
        fun key(action: Int) = KeyEvent(AndroidKeyEvent(action, AndroidKeyEvent.KEYCODE_DEL))
        assertTrue(EmptyFieldBackspaceHandler(3, "", { back += it })(key(AndroidKeyEvent.ACTION_DOWN)))
        assertFalse(EmptyFieldBackspaceHandler(3, "", { back += it })(key(AndroidKeyEvent.ACTION_UP)))
        assertFalse(EmptyFieldBackspaceHandler(3, "4", { back += it })(key(AndroidKeyEvent.ACTION_DOWN)))
        // Cell 0 has no cell before it, so even an empty first cell does not go back.
        assertFalse(EmptyFieldBackspaceHandler(0, "", { back += it })(key(AndroidKeyEvent.ACTION_DOWN)))
        assertEquals(listOf(3), back)
    }

    @Test
    fun malformedOrEmptyNumberCannotBeSubmitted() {
        fun state(digits: String) = AuthPhoneUiState(digits, false, false, null, null, 0, true)
        assertTrue(state("9123456789").canSubmit)
        assertFalse(state("").canSubmit)
        assertFalse(state("912345678").canSubmit)
        assertFalse(state("8123456789").canSubmit)
    }
}
