/*
 * Turns each date into a chart bar by asking HydrationHelpers.getValueForPeriod for that day's
 * value, then marking the bar as selected and as meeting the goal. All inputs are fixed at
 * construction, so one instance can be mapped over a list of dates.
 */
package app.health.ui

import app.hydration.HydrationHelpers
import app.stats.ui.AnalyticsBar
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.LocalDate

class DailyMetricMapper(
    private val metric: HealthMetric,
    private val metricKey: String,
    private val periodOffset: Int,
    private val goal: Double,
    private val valuesByDate: java.util.LinkedHashMap<LocalDate, Double>,
    private val includeSleep: Boolean,
    private val sleepByDate: Map<LocalDate, Double>,
    private val selectedDate: LocalDate,
) : (LocalDate) -> AnalyticsBar {
    override fun invoke(date: LocalDate): AnalyticsBar {
        // The date is passed twice, formatted as periodIndex and raw as day.
        val value = HydrationHelpers.getValueForPeriod(
            metric = metric,
            periodIndex = DateUtils.formatLocalDate(date),
            metricKey = metricKey,
            periodOffset = periodOffset,
            goal = goal,
            hydrationValuesByDate = valuesByDate,
            includeSleepInAnalytics = includeSleep,
            day = date,
            sleepHoursByDate = sleepByDate
        )

        // meetsGoal is judged from the metric and computed value only; goal is not passed here.
        return AnalyticsBar(
            label = date,
            value = value,
            isSelected = date == selectedDate,
            meetsGoal = HydrationHelpers.meetsGoalThreshold(metric, value)
        )
    }
}
