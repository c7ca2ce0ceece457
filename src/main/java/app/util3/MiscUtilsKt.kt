package app.util3

import android.content.Context
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse
import androidx.annotation.RequiresApi
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.room.RoomDatabase
import awards.AwardUiModel
import awards.EventLevelUi
import bootstrap.BootstrapChainContinuation
import com.quavevex.gam_iran.core.awards.UserAwardDetail
import com.quavevex.gam_iran.core.awards.UserAwardListItem
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.WinnerAccent
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import profile.ProfileListState
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.LocalDate
import java.time.chrono.ChronoLocalDate
import java.util.Collections

@PublishedApi
internal var enabled: Boolean = false

@PublishedApi
internal var reflectedMethod: Method? = null

public fun unitSize(): BootstrapChainContinuation = BootstrapChainContinuation(1.0f, 1.0f)

/**
 * Checks that [radix] is a valid radix number.
 * @throws IllegalArgumentException if [radix] is not in the range [2..36].
 */
public fun checkRadix(radix: Int) {
    require(radix in 2..36) { "radix $radix was not in valid range ${IntRange(2, 36)}" }
}

/**
 * Ensures that [value] lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return [value] if it's in the range, or [minimumValue] if [value] is less than [minimumValue],
 * or [maximumValue] if [value] is greater than [maximumValue].
 */
public fun coerceInDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
    // Comparisons with NaN are false, so a NaN value is returned as is, and NaN bounds never
    // throw.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Ensures that [value] lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return [value] if it's in the range, or [minimumValue] if [value] is less than [minimumValue],
 * or [maximumValue] if [value] is greater than [maximumValue].
 */
public fun coerceInFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Ensures that [value] lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return [value] if it's in the range, or [minimumValue] if [value] is less than [minimumValue],
 * or [maximumValue] if [value] is greater than [maximumValue].
 */
public fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Ensures that [value] lies in the specified range [minimumValue]..[maximumValue].
 *
 * @return [value] if it's in the range, or [minimumValue] if [value] is less than [minimumValue],
 * or [maximumValue] if [value] is greater than [maximumValue].
 */
public fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Ensures that this value lies in the specified [range].
 *
 * @return this value if it's in the [range], or [range.start][ClosedRange.start] if this value is less than [range.start][ClosedRange.start],
 * or [range.endInclusive][ClosedRange.endInclusive] if this value is greater than [range.endInclusive][ClosedRange.endInclusive].
 */
public fun <T : Comparable<T>> T.coerceInRange(range: ClosedFloatingPointRange<T>): T {
    if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return when {
        // Comparisons go through the range's own lessThanOrEquals, so floating-point rules apply.
        // -0.0 and 0.0 count as equal and are not clamped, and NaN fails both tests and is
        // returned unchanged.
        range.lessThanOrEquals(this, range.start) && !range.lessThanOrEquals(range.start, this) -> range.start
        range.lessThanOrEquals(range.endInclusive, this) && !range.lessThanOrEquals(this, range.endInclusive) -> range.endInclusive
        else -> this
    }
}

/**
 * Creates a [RoomDatabase.Builder] for a persistent database at the specified [name].
 */
public fun <T : RoomDatabase> buildDatabase(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
    // isBlank also rejects empty and whitespace-only names.
    if (name.isBlank()) {
        throw IllegalArgumentException("Cannot build a database with null or empty name." +
            " If you are trying to create an in memory database, use Room" +
            ".inMemoryDatabaseBuilder")
    }
    // ":memory:" is SQLite's special name for an in-memory database, so it is refused here.
    require(name != ":memory:") {
        "Cannot build a database with the special name ':memory:'." +
            " If you are trying to create an in memory database, use Room" +
            ".inMemoryDatabaseBuilder"
    }

    return RoomDatabase.Builder(
        context,
        klass,
        name
    )
}

/**
 * Passes each translated text to the text substitution action of the matching semantics node.
 */
@RequiresApi(Build.VERSION_CODES.S)
public fun applyTranslationResponses(
    contentCaptureManager: AndroidContentCaptureManager,
    views: LongSparseArray<ViewTranslationResponse?>
) {
    for (i in 0 until views.size()) {
        val virtualChildId = views.keyAt(i)
        // Entries stored as null are skipped, as are responses without text and nodes lacking the
        // substitution action.
        val response = views.get(virtualChildId) ?: continue

        val value = ProfileListState.toTextValue(response)?.text ?: continue
        // The Long key is narrowed to Int to index the semantics node map.
        val virtualNode = contentCaptureManager.currentSemanticsNodes[virtualChildId.toInt()]
            ?.semanticsNode ?: continue

        val setTextAction = virtualNode.unmergedConfig.getOrNull(SemanticsActions.SetTextSubstitution) ?: continue
        // A null action lambda is skipped silently.
        setTextAction.action?.invoke(AnnotatedString(value.toString()))
    }
}

/**
 * Returns `true` if this character is equal to the [other] character, optionally ignoring character case.
 *
 * @param ignoreCase `true` to ignore character case when comparing characters.
 */
public fun Char.equalsChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    // Some characters have different uppercase forms but the same lowercase form, so equal
    // uppercase alone is not enough.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

public fun loadEmojiConsistencySet(): Set<IntArray> {
    try {
        val klass = Class.forName("android.text.EmojiConsistency")
        val method = klass.getMethod("getEmojiConsistencySet")
        val result = method.invoke(null)
        @Suppress("UNCHECKED_CAST")
        val resultSet = result as? Set<IntArray> ?: return Collections.emptySet()
        // Every element of the set must be an IntArray.
        if (resultSet.any { it !is IntArray }) {
            return Collections.emptySet()
        }
        return resultSet
    } catch (t: Throwable) {
        // Any failure, including the class or method being absent on the running platform, yields
        // an empty set rather than an exception.
        return Collections.emptySet()
    }
}

/**
 * A utility to get system property through the hidden API {SystemProperties.get(String, String)}.
 */
public fun getSystemProperty(key: String): String {
    try {
        val clazz = Class.forName("android.os.SystemProperties")
        val getMethod = clazz.getDeclaredMethod("get", String::class.java, String::class.java)
        // The method is static, so the receiver is ignored. The empty default makes an unset key
        // read as "".
        val value = getMethod.invoke(clazz, key, "")
        return value as? String ?: ""
    } catch (t: Exception) {
        // Only reflection and cast failures are logged and swallowed; anything else propagates.
        when (t) {
            is NoSuchMethodException, is IllegalAccessException, is IllegalArgumentException,
            is InvocationTargetException, is ClassCastException, is ClassNotFoundException ->
                Log.e("PropertyUtil", "An exception occurred while reading string system properties: $key")
            else -> throw t
        }
    }
    // This is reached only after a logged failure.
    return ""
}

/**
 * Character.isWhitespace excludes no-break spaces, which isSpaceChar covers.
 */
internal fun Char.isBlankChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

public infix fun ChronoLocalDate.toDateRange(that: LocalDate): ClosedRange<ChronoLocalDate> = this..that

public infix fun IntRange.stepBy(step: Int): IntProgression {
    // Zero or negative steps are rejected.
    require(step > 0) { "Step must be positive, was: $step." }
    // The new step takes the receiver's direction, so (10 downTo 1) stepBy 3 gives 10, 7, 4, 1.
    // The bounds come from first and last, not from any original step.
    return IntProgression.fromClosedRange(this.first, this.last, if (this.step > 0) step else -step)
}

internal fun untilRange(startInclusive: Int, endExclusive: Int): IntRange {
    // Subtracting one from Int.MIN_VALUE would wrap to Int.MAX_VALUE and give a huge range, so an
    // empty range is returned instead.
    if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
    return IntRange(startInclusive, endExclusive - 1)
}
