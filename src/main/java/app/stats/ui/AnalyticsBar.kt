/*
 * Holds one chart bar's period date, value, highlight flag and goal flag.
 */
package app.stats.ui

import java.time.LocalDate

data class AnalyticsBar(
    val periodDate: LocalDate,
    val value: Float,
    val isHighlighted: Boolean,
    val isGoalMet: Boolean
)
