package app.requests

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A topic chip of the feedback form (app.ui.screens showCategoryChips): its label and icon; the
 * submitted request names the chosen ones. It has no entries, so the form shows no chips.
 */
enum class RequestCategory(val title: String, val icon: ImageVector)
