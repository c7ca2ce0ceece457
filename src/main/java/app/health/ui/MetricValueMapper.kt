/*
 * Date-to-Float mapper holding the same fixed inputs as DailyMetricMapper, but returning only the
 * raw metric value without building a bar.
 */
package app.health.ui

import app.hydration.HydrationHelpers
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.LocalDate

class MetricValueMapper(
    private val metric: HealthMetric,
    private val metricKey: String,
    private val periodOffset: Int,
    private val goal: Double,
    private val valuesByDate: java.util.LinkedHashMap<LocalDate, Double>,
    private val includeSleep: Boolean,
    private val sleepByDate: Map<LocalDate, Double>,
) : (LocalDate) -> Float {
    /**
     * Each call formats the date for periodIndex and also passes it as day, so both describe the
     * same date.
     */
    override fun invoke(date: LocalDate): Float = HydrationHelpers.getValueForPeriod(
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
}
