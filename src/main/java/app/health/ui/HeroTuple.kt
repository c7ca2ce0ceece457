/*
 * Bundles the four hero fields that HealthMetricsUiState holds separately.
 */
package app.health.ui

data class HeroTuple(
    val value: String,
    val percent: Int,
    val subtext: String,
    val quickStats: List<HeroQuickStat>,
)
