/*
 * Immutable snapshot of the health metrics screen: selected metric, period and offset, hero block,
 * chart bars with axis labels and goal line, compact stats, insight text and optional sleep edit
 * dialog state.
 */
package app.health.ui

import app.stats.ui.AnalyticsBar

/**
 * Defaults show steps by week at offset 0, with canGoPrevious true and canGoNext false; a null
 * sleepEditDialog means no dialog state.
 */
data class HealthMetricsUiState(
    val selectedMetric: HealthMetric = HealthMetric.STEPS,
    val selectedPeriod: HealthPeriod = HealthPeriod.WEEK,
    val periodOffset: Int = 0,
    val stepGoal: Int = 10_000,
    val sleepTrackingEnabled: Boolean = true,
    val heroValue: String = "۰",
    val heroProgressPercent: Int = 0,
    val heroSubtext: String = "",
    val heroQuickStats: List<HeroQuickStat> = emptyList(),
    val chartBars: List<AnalyticsBar> = emptyList(),
    val yAxisLabels: List<String> = emptyList(),
    val goalValue: Float? = null,
    val goalLabel: String? = null,
    val periodTotalLabel: String? = null,
    val canGoPrevious: Boolean = true,
    val canGoNext: Boolean = false,
    val compactStats: List<CompactStatData> = emptyList(),
    val insightHeadline: String = "",
    val insightMessage: String = "",
    val showAnalytics: Boolean = true,
    val sleepEditDialog: SleepEditDialogState? = null,
)
