package app.stats.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Describes one segment tab by id and label, with an optional icon.
 */
data class SegmentTabItem(
    val id: String,
    val label: String,
    val icon: ImageVector? = null
)
