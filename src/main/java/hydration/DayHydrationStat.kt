/*
 * One day's intake against its goal; percentComplete truncates without a cap, so 2500 of 2000 ml
 * gives 125.
 */
package hydration

data class DayHydrationStat(
    val dayKey: String,
    val consumedMl: Int,
    val goalMl: Int,
    val inCurrentMonth: Boolean
) {
    val percentComplete: Int
        get() = if (goalMl <= 0) 0 else ((consumedMl.toFloat() / goalMl.toFloat()) * 100f).toInt()
}
