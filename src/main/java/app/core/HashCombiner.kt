package app.core

/**
 * The equals/hashCode/toString helpers the Java value classes in package steps fold their fields
 * with (multiplier 31, as a Kotlin data class does).
 */
object HashCombiner {
    /** Adds [value]'s hash to [result] and multiplies by [multiplier]. */
    @JvmStatic
    fun combineInt(value: Int, result: Int, multiplier: Int): Int = (result + Integer.hashCode(value)) * multiplier

    @JvmStatic
    fun combineDouble(value: Double, result: Int, multiplier: Int): Int =
        (result + java.lang.Double.hashCode(value)) * multiplier

    /** Same as [combineInt] for a Long, with the running result first and the value last. */
    @JvmStatic
    fun combineLong(result: Int, multiplier: Int, value: Long): Int = (result + java.lang.Long.hashCode(value)) * multiplier

    /** "prefix" + first + "secondLabel" + second + "thirdLabel", left open for the next value. */
    @JvmStatic
    fun startToString(first: Int, second: Int, prefix: String, secondLabel: String, thirdLabel: String): StringBuilder =
        StringBuilder(prefix).append(first).append(secondLabel).append(second).append(thirdLabel)
}
