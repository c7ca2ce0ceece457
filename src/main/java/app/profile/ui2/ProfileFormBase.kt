/*
 * Holds an abstract form base whose subclasses must handle text changes and may narrow which
 * candidates they accept. Its companion carries static helpers that the instances never call:
 * merging "services" JSON arrays, printing an array slice, precondition checks that throw,
 * resolving text direction at an offset, nulling out an array range, and a rotation modifier. The
 * only shared state is the mutable static cachedVector, which nothing here reads or writes.
 */
package app.profile.ui2

import V0.e_2
import Y7.f_2
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import dates.parseIsoDate
import formfields.PickerField
import matching.Candidate
import numbers.parseIntOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import profilestate.ActivePicker
import app.profile.ui.EssentialProfileUiState
import profilewidgets.BirthDatePickerDialog
import profilewidgets.MeasurementField
import app.profile2.ProfileSetupAction
import profilewidgets.RenderSelector
import profilewidgets.SelectionSheet
import app.theme.AppDimens
import app.theme.appColors
import java.util.HashSet
import java.util.Locale

abstract class ProfileFormBase {
    abstract fun onTextChanged(s: String)

    /**
     * Every candidate passes unless a subclass overrides this.
     */
    open fun accepts(other: Candidate): Boolean = true

    companion object {

        /**
         * Starts null and is a plain static field through JvmField, so Java callers read and
         * assign it directly with no getter.
         */
        @JvmField
        var cachedVector: e_2? = null

        // Merges the "services" arrays of both JSON strings into one object
        @JvmStatic
        @Throws(JSONException::class)
        fun mergeServices(present: String, fetched: String): String {
            // Equal inputs return before parsing, so an identical pair is returned even if it is
            // not valid JSON, and two empty strings give "".
            if (present == fetched) return present
            // The HashSet drops duplicates across both arrays, so {"services":["a","b"]} and
            // {"services":["b","c"]} yield a, b and c once each, in hash order rather than input
            // order.
            val set = HashSet<String>()
            if (!android.text.TextUtils.isEmpty(present)) {
                // A non-empty string that is not JSON, or that lacks a "services" array, throws
                // JSONException as declared.
                val arr = JSONObject(present).getJSONArray("services")
                for (i in 0 until arr.length()) set.add(arr.getString(i))
            }
            if (!android.text.TextUtils.isEmpty(fetched)) {
                val arr = JSONObject(fetched).getJSONArray("services")
                for (i in 0 until arr.length()) set.add(arr.getString(i))
            }
            // Empty arrays on both sides give "" rather than an object holding an empty array.
            if (set.isEmpty()) return ""
            return JSONObject().put("services", JSONArray(set.toList())).toString()
        }

        // Formats a slice of the array, marking references to the owning collection
        @JvmStatic
        fun subarrayToString(array: Array<Any?>, offset: Int, length: Int, owner: f_2): String {
            // Capacity is only an estimate of about three characters per element plus brackets,
            // and the builder grows past it as needed.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                // The caller must keep offset through offset + length - 1 inside the array. A
                // length of 0 yields "[]".
                val element = array[offset + index]
                // The identity check prints a marker instead of appending the owner's own string
                // form. Null elements append "null".
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun requireArgumentWithMessage(message: String?, condition: Boolean) {
            if (!condition) {
                // A null message becomes the text "null" through Kotlin's Any?.toString().
                throw IllegalArgumentException(message.toString())
            }
        }

        @JvmStatic
        fun requireArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireInRange(name: String?, value: Int, lower: Int, upper: Int) {
            // Both bounds are inclusive, so requireInRange("age", 5, 0, 4) throws "age is out of
            // range of [0, 4] (too high)". Locale.US keeps the digits ASCII on any device locale.
            if (value < lower) {
                throw IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too low)", name, lower, upper)
                )
            }
            if (value > upper) {
                throw IllegalArgumentException(
                    String.format(Locale.US, "%s is out of range of [%d, %d] (too high)", name, lower, upper)
                )
            }
        }

        @JvmStatic
        fun requireNonNullValue(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun requireStateWithMessage(message: String?, condition: Boolean) {
            if (!condition) {
                // Unlike the checks above, the message is passed unconverted, so null gives an
                // exception with a null message.
                throw IllegalStateException(message)
            }
        }

        @JvmStatic
        fun currentThreadId(): Long = Thread.currentThread().id

        // Uses the bidi run direction unless the offset stands alone on its line
        @JvmStatic
        fun TextLayoutResult.textDirectionAt(offset: Int): ResolvedTextDirection {
            // Empty text skips the line lookups and falls through to the paragraph direction.
            if (layoutInput.text.length != 0) {
                val line = getLineForOffset(offset)
                if ((offset != 0 && line == getLineForOffset(offset - 1)) ||
                    (offset != layoutInput.text.length && line == getLineForOffset(offset + 1))
                ) {
                    return getBidiRunDirection(offset)
                }
            }
            return getParagraphDirection(offset)
        }

        @JvmStatic
        fun Array<Any?>.clearRange(fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive, so fromIndex >= toIndex changes
            // nothing.
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        @JvmStatic
        fun Modifier.rotated(degrees: Float): Modifier {
            // Zero degrees returns the same modifier, so no graphics layer is added.
            if (degrees == 0f) {
                return this
            }
            return graphicsLayer(rotationZ = degrees)
        }
    }
}
