/*
 * Groups a title, description and vector icon describing one ranking feature teaser.
 */
package app.dashboard

import androidx.compose.ui.graphics.vector.ImageVector

data class RankingFeatureTeaser(
    val title: String,
    val description: String,
    val icon: ImageVector
)
