package app.util3

import java.time.LocalDate
import java.time.chrono.ChronoLocalDate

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
