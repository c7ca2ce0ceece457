package app.stats.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.util.shared.AppUtils
import java.time.LocalDate

/**
 * Renders the bar at index, with its date formatted by itemContent. It marks the bar selected when
 * the shared selectedState equals index, and passes the drawing to AnimatedProgressBar.
 */
@Composable
fun StatItemContent(
    items: List<AnalyticsBar>,
    itemContent: (LocalDate) -> String,
    itemWidth: Dp,
    accentColor: Color,
    selectedState: MutableIntState,
    index: Int
) {
    val item = items[index]
    val text = itemContent(item.periodDate)
    val isSelected = selectedState.intValue == index
    // Remembered per state and index, so the click handler stays the same across recompositions.
    // Writing index into the shared state deselects the previously selected item.
    val onClick = remember(
        selectedState,
        index
    ) { { selectedState.intValue = index } }
    AppUtils.AnimatedProgressBar(
        item,
        text,
        itemWidth,
        accentColor,
        isSelected,
        onClick,
        null
    )
}
