package app.dashboard

import P0.Color
import V0.ImageVector

/**
 * Tiers with the same name, description, color and icon compare equal.
 */
data class RankingTier(
    val name: String,
    val description: String,
    val color: Color,
    val icon: ImageVector
)
