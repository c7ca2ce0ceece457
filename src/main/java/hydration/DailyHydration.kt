/*
 * Derives one day's total intake, goal status, progress capped at 1 and cups needed from logged
 * millilitre amounts.
 */
package hydration

import kotlin.math.ceil

data class DailyHydration(
    val dayKey: String,
    val cupsLog: List<Int>,
    val goalMl: Int,
    val cupMl: Int
) {
    val totalConsumedMl: Int
        get() = cupsLog.sum()

    val isGoalReached: Boolean
        get() = totalConsumedMl >= goalMl

    val progressFraction: Float
        get() = if (goalMl <= 0) 0f else (totalConsumedMl.toFloat() / goalMl.toFloat()).coerceAtMost(1f)

    /**
     * Rounds up, so a 2000 ml goal with 300 ml cups needs 7.
     */
    val cupsNeeded: Int
        get() = ceil(goalMl / cupMl.toDouble()).toInt()
}
