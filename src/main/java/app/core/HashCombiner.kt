package app.core

/** The hashCode and toString steps of the value classes written in Java (data-class style). */
object HashCombiner {
    /** Adds [value]'s hash to [result], then multiplies by [multiplier]. */
    @JvmStatic
    fun combineInt(value: Int, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier

    @JvmStatic
    fun combineDouble(value: Double, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier

    @JvmStatic
    fun combineLong(result: Int, multiplier: Int, value: Long): Int = (result + value.hashCode()) * multiplier

    /** "[first][a][second][b][third]": the start of a toString whose next value the caller appends. */
    @JvmStatic
    fun startToString(a: Int, b: Int, first: String, second: String, third: String): StringBuilder =
        StringBuilder(first).append(a).append(second).append(b).append(third)
}
