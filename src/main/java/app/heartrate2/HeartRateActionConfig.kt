/*
 * Pairs a label and a HeartRateState with a style flag and an optional leading icon.
 */
package app.heartrate2

import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.controls.HeartRateState

data class HeartRateActionConfig(
    val label: String,
    val state: HeartRateState,
    val secondaryStyle: Boolean,
    val leadingIcon: ImageVector?,
)
