/*
 * Helpers here wrap a single string as an AndroidContentType and read a content type's hints back
 * out as an array. They also patch object arguments of the newest operation in an Operations
 * buffer, and define an abstract provider that pairs byte-stream reads with keys looked up through
 * an IntervalList.
 */
package app.factories

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.eventlist.EventListCardUi
import app.runtime.Operations
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.ScreenContent
import app.ui.WinnersData
import app.ui.components.CertificateOperations
import app.ui.components.IconBadge
import app.ui.components.InfoButton
import app.ui.components.LoadingContent
import app.ui.components.ProvideLtrContent
import app.ui.components.SelectButton
import app.ui.components.outlineBorder
import app.ui.lazy.DefaultLazyKey
import app.ui.lazy.IntervalList
import com.quavevex.gam_iran.core.awards.WinnerAccent
import java.io.IOException

fun wrapString(s: String): AndroidContentType { return AndroidContentType(setOf(s)); }

fun contentHintsOf(contentType: ContentType): Array<String> {
    // The cast throws ClassCastException when given any ContentType that is not an
    // AndroidContentType.
    return (contentType as AndroidContentType).b.toTypedArray()
}

// Writes an object argument of the most recently pushed operation.
fun setObjectArg(operations: Operations, index: Int, value: Any?) {
    // The newest opcode's objects count says how many trailing objectArgs slots it owns, so its
    // first slot is objectArgsSize minus that count: with size 10 and 3 objects, index 1 writes
    // slot 8. At least one opcode must have been pushed, and index should stay below that count.
    operations.objectArgs[operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objects + index] = value
}

// Writes two object arguments of the most recently pushed operation.
fun setObjectArgs(operations: Operations, firstIndex: Int, firstValue: Any?, secondIndex: Int, secondValue: Any?) {
    // The base slot is computed once and shared by both writes, so the two indexes are relative to
    // the same operation.
    val base = operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objects
    val args = operations.objectArgs
    args[firstIndex + base] = firstValue
    args[base + secondIndex] = secondValue
}

abstract class ItemProvider {
    @Throws(IOException::class)
    abstract fun read(): Int

    abstract val intervals: IntervalList

    /**
     * The global index is mapped into the interval that contains it: an interval starting at 5
     * turns index 7 into local index 2.
     */
    open fun getKey(index: Int): Any {
        val interval = intervals.get(index)
        val localIndex = index - interval.startIndex
        // When the interval supplies no key function, the fallback key wraps the global index, not
        // the local one.
        return interval.value.key?.invoke(localIndex) ?: DefaultLazyKey(index)
    }

    abstract fun isFinished(): Boolean

    @Throws(IOException::class)
    abstract fun read(buffer: ByteArray, offset: Int, length: Int): Int

    abstract fun size(): Int
}
