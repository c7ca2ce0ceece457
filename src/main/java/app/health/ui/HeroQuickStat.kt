/*
 * Small labeled value for the hero area, optionally highlighted.
 */
package app.health.ui

data class HeroQuickStat(
    val label: String,
    val value: String,
    val highlighted: Boolean,
)
