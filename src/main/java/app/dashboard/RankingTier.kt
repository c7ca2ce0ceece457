/*
 * Groups a ranking tier's name, description, Compose color and vector icon into one immutable
 * value.
 */
package app.dashboard

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class RankingTier(
    val name: String,
    val description: String,
    val color: Color,
    val icon: ImageVector
)
