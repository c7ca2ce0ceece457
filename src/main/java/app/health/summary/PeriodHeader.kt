/*
 * Builds the chart section for the selected period and hands it to BarChartSection. The period and
 * offset give a week-range headline for weeks, and a month or year subtitle otherwise. Axis
 * formatters come from ChartAxisLabels, and a sleep banner label with its tap handler is added
 * only when hasSleepBanner is true.
 */
package app.health.summary

import app.health.ui.HealthMetricsUiState
import app.health.ui.MetricVisualTheme
import app.health.ui.HealthPeriod
import app.stats.ui.AnalyticsBar
import app.util.shared.BarChartSection
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils

@Composable
fun PeriodHeader(
    state: HealthMetricsUiState,
    theme: MetricVisualTheme,
    onChartInfoClick: (() -> Unit)?,
    onPreviousPeriod: () -> Unit,
    onNextPeriod: () -> Unit,
    hasSleepBanner: Boolean,
    onSleepBanner: ((AnalyticsBar) -> Unit)?,
) {
    val period = state.selectedPeriod
    val offset = state.periodOffset
    // Only weeks get a headline, built from the Saturday-starting range at the given offset, while
    // month and year pass null.
    val headline = when (period) {
        HealthPeriod.WEEK ->
            DateUtils.saturdayWeekRange(offset).let { range ->
                JalaliDateFormatter.formatChartWeekRange(range.start, range.endInclusive)
            }
        else -> null
    }
    val subtitle = when (period) {
        HealthPeriod.WEEK -> ""
        // Month and year fall back to a dash when either the period lookup or the formatter
        // returns null.
        HealthPeriod.MONTH ->
            JalaliPeriodUtils.jalaliMonthOffsetRange(offset)?.start?.let { date ->
                JalaliDateFormatter.formatChartMonth(date) ?: "—"
            } ?: "—"
        HealthPeriod.YEAR ->
            JalaliPeriodUtils.jalaliYear(offset)?.let { year ->
                JalaliDateFormatter.formatJalaliYear(year) ?: "—"
            } ?: "—"
    }
    // Axis formatters depend only on the state's period and metric
    val xAxisLabel = remember(state) { ChartAxisLabels(state, 0) }
    val yAxisLabel = remember(state) { ChartAxisLabels(state, 1) }
    val sleepBanner = if (hasSleepBanner) "ثبت خواب" else null
    // Banner text and tap handler are both null without the banner. The remembered lambda stays
    // stable until onSleepBanner changes, and does nothing if that callback is null.
    val onSleepTap: ((AnalyticsBar) -> Unit)? = if (hasSleepBanner) {
        remember(onSleepBanner) { { value: AnalyticsBar -> onSleepBanner?.invoke(value) } }
    } else {
        null
    }
    // A missing chart info callback becomes an empty lambda.
    BarChartSection(
        bars = state.chartBars,
        maxHeightPx = theme.accentColor,
        targetValue = state.goalValue,
        targetLabel = state.goalLabel,
        yAxisLabels = state.yAxisLabels,
        animateColumns = state.canGoPrevious,
        showDivider = state.canGoNext,
        selectedLabel = subtitle,
        scrollRequest = headline,
        barLabelFormatter = xAxisLabel,
        barValueFormatter = yAxisLabel,
        onPreviousPeriod = onPreviousPeriod,
        onNextPeriod = onNextPeriod,
        onToggleMode = onChartInfoClick ?: {},
        highlightLabel = sleepBanner,
        dataLabel = onSleepTap,
    )
}
