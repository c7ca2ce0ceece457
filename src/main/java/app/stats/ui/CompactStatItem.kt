package app.stats.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Holds one compact statistic's label, value text and icon.
 */
data class CompactStatItem(
    val label: String,
    val value: String,
    val icon: ImageVector
)
