/*
 * Rebuilds the health metrics screen state from the view model's current fields and publishes it
 * in a single assignment. For sleep, it first reloads sleep minutes when tracking is on. When
 * sleep is selected but tracking is off, it emits a placeholder state without analytics. Otherwise
 * it builds chart entries for the shown period and the one before it, then derives hero figures,
 * axis labels, the goal line, totals, navigation flags, compact stats and insight texts into one
 * HealthMetricsUiState. The open sleep edit dialog is carried over from the old state, and a
 * screen timing event is finished on a call where viewModel.loading is still false.
 */
package app.health.summary

import app.dispatch.ScreenTimingTracker
import app.health.ui.CompactStatData
import app.health.ui.HealthMetric
import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthPeriod
import app.health.ui.HeroQuickStat
import app.health.ui.HeroTuple
import app.hydration.HydrationHelpers
import app.util.shared.formatCompactCount
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Callable bound to one view model: it reads and writes that view model's mutableState and loading
 * flag and keeps no state of its own.
 */
class DailySummaryUpdate(private val viewModel: HealthMetricsViewModel) {

    /**
     * Suspends while sleep minutes load. The new state is only written at the end, so nothing is
     * published until it is fully built.
     */
    suspend operator fun invoke() {
        val state = viewModel.mutableState
        val repo = viewModel.healthRepository

        // Sleep minutes are loaded before the state is built, so the sleepMinutesByDate read by
        // the chart and hero below holds fresh values; other metrics skip the load.
        if (viewModel.metric == HealthMetric.SLEEP) {
            if (repo.isTrackingEnabled()) viewModel.loadSleepMinutes()
        }
        // The dialog is read from the old state now because the new state is built from scratch
        // and would otherwise drop it.
        val sleepDialog = state.value.sleepEditDialog

        var newState = run {
            val todaySteps = viewModel.steps
            val sleepRecorded = repo.isTrackingEnabled()

            if (viewModel.metric == HealthMetric.SLEEP && !sleepRecorded) {
                // Placeholder for sleep with tracking off: no chart, no quick stats, a dash as
                // hero value and showAnalytics false. Fields not passed keep the defaults of
                // HealthMetricsUiState.
                HealthMetricsUiState(
                    selectedMetric = viewModel.metric,
                    selectedPeriod = viewModel.period,
                    periodOffset = viewModel.sessionCount,
                    stepGoal = viewModel.dailyGoal,
                    sleepTrackingEnabled = false,
                    heroValue = "—",
                    heroProgressPercent = 0,
                    heroSubtext = "ردیابی خواب غیرفعال است",
                    heroQuickStats = emptyList(),
                    insightHeadline = "خواب بهتر، روز بهتر",
                    insightMessage = "با فعال‌سازی ردیابی خواب، الگوی استراحت خود را بشناسید و کیفیت خوابتان را بهبود دهید.",
                    showAnalytics = false
                )
            } else {
                // History keyed by date. If dates repeat, the later entry wins, and LinkedHashMap
                // keeps history order.
                val summariesByDate = viewModel.history.associateByTo(LinkedHashMap()) { it.date }
                val todayDate = DateUtils.today()
                val today = DateUtils.formatLocalDate(todayDate)
                // Entries for the period chosen by sessionCount; the previous period below is
                // sessionCount - 1, so lower offsets are earlier periods.
                val chartData = HydrationHelpers.buildChartEntries(
                    viewModel.metric, viewModel.period, viewModel.sessionCount,
                    summariesByDate, today, todaySteps, viewModel.calorieTotal, sleepRecorded,
                    viewModel.sleepMinutesByDate
                )

                // Goal for a single day in the metric's own unit (sleep goal is 480 minutes)
                val dailyTarget = when (viewModel.metric) {
                    HealthMetric.STEPS -> viewModel.dailyGoal.toFloat()
                    HealthMetric.CALORIES -> viewModel.calorieCalculator.calculate(viewModel.dailyGoal).toFloat()
                    HealthMetric.SLEEP -> 480f
                }
                // The week view draws no goal line. Month and year use the daily target only when
                // it is positive, so a step goal of 0 also yields null.
                val goalValue: Float? = when (viewModel.period) {
                    HealthPeriod.WEEK -> null
                    else -> if (dailyTarget > 0f) dailyTarget else null
                }
                // With no chart entries, the axis falls back to the daily target.
                val maxValue = chartData.maxOfOrNull { it.value } ?: dailyTarget
                // The axis top is at least half the goal, so small values are not stretched to
                // fill the chart. For example, a step goal of 10000 with a best day of 3000 gives
                // axisMax 5000.
                val axisMax = maxValue.coerceAtLeast((goalValue ?: dailyTarget) * 0.5f)
                // Five labels from top to bottom at quarters of axisMax. With axisMax 5000, the
                // raw values are 5000, 3750, 2500, 1250 and 0 before formatting.
                val axisLabels = (4 downTo 0).map { step ->
                    val value = step * axisMax / 4
                    when (viewModel.metric) {
                        HealthMetric.SLEEP -> HydrationHelpers.formatMinutesAsTime(value.roundToInt())
                        else -> formatCompactCount(value.roundToInt())
                    }
                }

                // Offset of the period just before the shown one, used both for the trend
                // comparison and for the check on going back.
                val previousOffset = viewModel.sessionCount - 1
                val previousChartData = HydrationHelpers.buildChartEntries(
                    viewModel.metric, viewModel.period, previousOffset,
                    summariesByDate, today, todaySteps, viewModel.calorieTotal, sleepRecorded,
                    viewModel.sleepMinutesByDate
                )
                // Minutes stored under today's date are used as last night's sleep; a missing
                // entry counts as 0.
                val lastNightMinutes = viewModel.sleepMinutesByDate[today]?.toInt() ?: 0

                val hero = when (viewModel.metric) {
                    HealthMetric.STEPS -> {
                        val goal = viewModel.dailyGoal
                        // Steps beyond the goal give 0 remaining rather than a negative count.
                        val remaining = (goal - todaySteps).coerceAtLeast(0)
                        // Percent is clamped to 0..100, so 12000 steps against a goal of 10000
                        // shows 100. A goal of 0 avoids the division and shows 0.
                        val progressToday = if (goal > 0) {
                            (todaySteps * 100f / goal).roundToInt().coerceIn(0, 100)
                        } else {
                            0
                        }
                        val formatter = PersianNumberFormatter
                        // The boolean on each quick stat is true only for the remaining card while
                        // something is still left.
                        val quickStats = listOf(
                            HeroQuickStat("هدف امروز", formatter.formatInt(goal) + " گام", false),
                            HeroQuickStat("باقی‌مانده", formatter.formatInt(remaining) + " گام", remaining > 0),
                            // Roughly 0.00075 km per step
                            HeroQuickStat("مسافت", formatter.formatDouble(todaySteps * 0.00075) + " km", false),
                            HeroQuickStat("کالری", formatter.formatInt(viewModel.calorieTotal.roundToInt()) + " kcal", false),
                            HeroQuickStat("کل گام", formatter.formatInt(viewModel.totalSteps), false)
                        )
                        HeroTuple(
                            formatter.formatInt(todaySteps),
                            progressToday,
                            formatter.formatInt(progressToday) + "٪ از هدف روزانه",
                            quickStats
                        )
                    }
                    HealthMetric.CALORIES -> {
                        // The calorie goal is derived from the step goal by calorieCalculator,
                        // rounded and held at no less than 1 kcal.
                        val goalKcal = viewModel.calorieCalculator.calculate(viewModel.dailyGoal).roundToInt()
                            .coerceAtLeast(1)
                        // Burned calories are rounded to whole kcal before remaining and progress
                        // are computed. For example, 250.6 kcal against a goal of 400 gives 251
                        // burned, 149 remaining and 63 percent.
                        val burned = viewModel.calorieTotal.roundToInt()
                        val remaining = (goalKcal - burned).coerceAtLeast(0)
                        val progressToday = if (goalKcal > 0) {
                            (burned * 100f / goalKcal).roundToInt().coerceIn(0, 100)
                        } else {
                            0
                        }
                        val formatter = PersianNumberFormatter
                        val quickStats = listOf(
                            HeroQuickStat("هدف امروز", formatter.formatInt(goalKcal) + " kcal", false),
                            HeroQuickStat("باقی‌مانده", formatter.formatInt(remaining) + " kcal", remaining > 0),
                            HeroQuickStat("گام امروز", formatter.formatInt(todaySteps), false),
                            HeroQuickStat("مسافت", formatter.formatDouble(todaySteps * 0.00075) + " km", false)
                        )
                        HeroTuple(
                            formatter.formatInt(burned),
                            progressToday,
                            formatter.formatInt(progressToday) + "٪ از هدف روزانه",
                            quickStats
                        )
                    }
                    HealthMetric.SLEEP -> {
                        val minutes = if (sleepRecorded) lastNightMinutes else 0
                        // Progress is measured against a fixed 480-minute goal. For example, 420
                        // minutes gives 88 percent and 60 minutes remaining.
                        val progressToday = (minutes * 100f / 480).roundToInt().coerceIn(0, 100)
                        val remaining = (480 - minutes).coerceAtLeast(0)
                        val quickStats = listOf(
                            HeroQuickStat("هدف امروز", HydrationHelpers.formatMinutesAsTime(480), false),
                            HeroQuickStat("باقی‌مانده", HydrationHelpers.formatMinutesAsTime(remaining), remaining > 0),
                            HeroQuickStat("کیفیت", "خوب", false),
                            HeroQuickStat("شب گذشته", HydrationHelpers.formatMinutesAsTime(minutes), false)
                        )
                        HeroTuple(
                            HydrationHelpers.formatMinutesAsTime(minutes),
                            progressToday,
                            PersianNumberFormatter.formatInt(progressToday) + "٪ از هدف " + HydrationHelpers.formatMinutesAsTime(480),
                            quickStats
                        )
                    }
                }

                // A goal label exists only when a goal line is drawn, so it is null in the week
                // view.
                val goalLabel = goalValue?.let { goal ->
                    when (viewModel.metric) {
                        HealthMetric.STEPS -> "هدف " + formatCompactCount(goal.roundToInt())
                        HealthMetric.CALORIES -> "هدف " + formatCompactCount(goal.roundToInt())
                        HealthMetric.SLEEP -> "هدف " + HydrationHelpers.formatMinutesAsTime(goal.roundToInt())
                    }
                }

                // Weekly sleep shows no period total. Every other case sums the chart values, and
                // sleep totals are formatted as time.
                val totalText = if (viewModel.metric == HealthMetric.SLEEP && viewModel.period == HealthPeriod.WEEK) {
                    null
                } else {
                    val total = chartData.sumOf { it.value.toDouble() }.roundToInt()
                    when (viewModel.metric) {
                        HealthMetric.STEPS -> PersianNumberFormatter.formatInt(total)
                        HealthMetric.CALORIES -> PersianNumberFormatter.formatInt(total)
                        HealthMetric.SLEEP -> HydrationHelpers.formatMinutesAsTime(total)
                    }
                }

                // Whether the previous period still lies in the supported calendar range
                val previousPeriodSupported = when (viewModel.period) {
                    // The end of the previous range must be a supported date. Month and year
                    // ranges may come back null, which disables going back.
                    HealthPeriod.WEEK -> JalaliCalendar.isGregorianSupported(
                        DateUtils.saturdayWeekRange(previousOffset, todayDate).endInclusive
                    )
                    HealthPeriod.MONTH -> JalaliPeriodUtils.jalaliMonthOffsetRange(previousOffset, todayDate)
                        ?.endInclusive
                        ?.let { JalaliCalendar.isGregorianSupported(it) } ?: false
                    HealthPeriod.YEAR -> JalaliPeriodUtils.jalaliYearRange(previousOffset, todayDate)
                        ?.endInclusive
                        ?.let { JalaliCalendar.isGregorianSupported(it) } ?: false
                }
                // Going forward is allowed only while a past period is shown.
                val canGoForward = viewModel.sessionCount < 0

                // Zero-valued entries are left out of the average, so values 0, 4000 and 6000
                // average to 5000 rather than 3333.
                val positiveValues = chartData.map { it.value }.filter { it > 0f }
                val averageValue = if (positiveValues.isEmpty()) 0f else positiveValues.average().toFloat()
                // The best entry is the largest chart value; an empty chart shows 0.
                val best = chartData.maxByOrNull { it.value }

                // The sign of the change picks the prefix, and abs supplies the magnitude. For
                // example, -12 is shown as a minus sign, 12 and a percent sign, and 0 is shown
                // with no sign.
                val trendChange = HydrationHelpers.percentChange(chartData, previousChartData)
                val formatter = PersianNumberFormatter
                val changeText = formatter.formatInt(abs(trendChange))
                val trendText = when {
                    trendChange > 0 -> "+" + changeText + "٪"
                    trendChange < 0 -> "−" + changeText + "٪"
                    else -> formatter.formatInt(0) + "٪"
                }

                // The same three cards appear for each metric; only the unit or the time
                // formatting differs.
                val compactStats = when (viewModel.metric) {
                    HealthMetric.STEPS -> listOf(
                        CompactStatData("میانگین", formatter.formatInt(averageValue.roundToInt()) + " گام"),
                        CompactStatData("بهترین", formatter.formatInt((best?.value ?: 0f).roundToInt()) + " گام"),
                        CompactStatData("روند", trendText)
                    )
                    HealthMetric.CALORIES -> listOf(
                        CompactStatData("میانگین", formatter.formatInt(averageValue.roundToInt()) + " kcal"),
                        CompactStatData("بهترین", formatter.formatInt((best?.value ?: 0f).roundToInt()) + " kcal"),
                        CompactStatData("روند", trendText)
                    )
                    HealthMetric.SLEEP -> listOf(
                        CompactStatData("میانگین", HydrationHelpers.formatMinutesAsTime(averageValue.roundToInt())),
                        CompactStatData("بهترین", HydrationHelpers.formatMinutesAsTime((best?.value ?: 0f).roundToInt())),
                        CompactStatData("روند", trendText)
                    )
                }

                // A change of 15 or more picks a headline per metric, -10 or less picks a shared
                // headline, and anything in between picks a neutral one.
                val titleChange = HydrationHelpers.percentChange(chartData, previousChartData)
                val insightTitle = if (titleChange >= 15) {
                    when (viewModel.metric) {
                        HealthMetric.STEPS -> "عالی! 👏"
                        HealthMetric.CALORIES -> "سوخت‌سوزی عالی! 🔥"
                        HealthMetric.SLEEP -> "استراحت خوبی داشتی! 🌙"
                    }
                } else if (titleChange <= -10) {
                    "یک قدم به جلو"
                } else {
                    "در مسیر درستی هستی"
                }

                val bodyChange = HydrationHelpers.percentChange(chartData, previousChartData)
                val bodyPercent = abs(bodyChange)
                // A change of zero is worded with the same direction word as an increase.
                val direction = if (bodyChange >= 0) "بیشتر" else "کمتر"
                val comparison = when (viewModel.period) {
                    HealthPeriod.WEEK -> "نسبت به هفته قبل"
                    HealthPeriod.MONTH -> "نسبت به ماه قبل"
                    HealthPeriod.YEAR -> "نسبت به سال قبل"
                }
                // The body states the absolute change, its direction word and the period
                // comparison phrase. The sleep wording puts the comparison after the figure.
                val insightBody = when (viewModel.metric) {
                    HealthMetric.STEPS -> comparison + " " + formatter.formatInt(bodyPercent) + "٪ " + direction +
                        " راه رفتی. ادامه بده!"
                    HealthMetric.CALORIES -> comparison + " " + formatter.formatInt(bodyPercent) + "٪ " + direction +
                        " کالری سوزاندی."
                    HealthMetric.SLEEP -> "میانگین خوابت " + formatter.formatInt(bodyPercent) + "٪ " + direction +
                        " " + comparison + " بود."
                }

                HealthMetricsUiState(
                    selectedMetric = viewModel.metric,
                    selectedPeriod = viewModel.period,
                    periodOffset = viewModel.sessionCount,
                    stepGoal = viewModel.dailyGoal,
                    sleepTrackingEnabled = sleepRecorded,
                    heroValue = hero.value,
                    heroProgressPercent = hero.percent,
                    heroSubtext = hero.subtext,
                    heroQuickStats = hero.quickStats,
                    chartBars = chartData,
                    yAxisLabels = axisLabels,
                    goalValue = goalValue,
                    goalLabel = goalLabel,
                    periodTotalLabel = totalText,
                    canGoPrevious = previousPeriodSupported,
                    canGoNext = canGoForward,
                    compactStats = compactStats,
                    insightHeadline = insightTitle,
                    insightMessage = insightBody,
                    showAnalytics = true
                )
            }
        }
        newState = newState.copy(sleepEditDialog = sleepDialog)
        state.value = newState

        // Analytics event is sent only once per view model
        if (!viewModel.loading) {
            // The flag is set before the event is reported, so later calls skip the timing report.
            viewModel.loading = true
            ScreenTimingTracker.finishScreen("HealthMetrics", mapOf("Metric" to viewModel.metric.analyticsName))
        }
    }
}
