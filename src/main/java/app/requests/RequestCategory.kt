package app.requests

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A topic chip of the feedback form (app.ui.screens showCategoryChips): its label and icon; the
 * submitted request names the chosen ones. The tree names no entries (neither the chips' source
 * nor their compiled forms hold a label), so the form shows no chips until they are known.
 */
enum class RequestCategory(val title: String, val icon: ImageVector)
