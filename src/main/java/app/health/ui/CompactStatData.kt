/*
 * Holds one label and value pair shown as a compact stat.
 */
package app.health.ui

data class CompactStatData(
    val label: String,
    val value: String
)
