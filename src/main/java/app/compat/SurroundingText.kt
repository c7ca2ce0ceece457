/*
 * Stores the text around the cursor and the selection bounds in EditorInfo extras under
 * EditorInfoCompat's keys.
 */
package app.compat

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.inputmethod.EditorInfo

fun EditorInfo.putSurroundingText(sequence: CharSequence?, n: Int, n2: Int) {
    // Extras may be null on a fresh EditorInfo, so a bundle is created first.
    if (this.extras == null) {
        this.extras = Bundle()
    }
    // The builder copy keeps spans; a null sequence is stored as null.
    val spannableString =
        if (sequence != null) SpannableStringBuilder(sequence) else null
    this.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        spannableString
    )
    this.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
        n
    )
    this.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
        n2
    )
}
