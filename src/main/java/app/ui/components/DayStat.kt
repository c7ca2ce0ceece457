package app.ui.components

import java.time.LocalDate

/**
 * One chart bar (HydrationHelpers.buildChartEntries): a day, or a month's first day in the year
 * view, its value, whether it is the current day or month, and whether it met the goal.
 */
data class DayStat(
    val periodDate: LocalDate,
    val value: Float,
    val isHighlighted: Boolean,
    val isGoalMet: Boolean,
)
