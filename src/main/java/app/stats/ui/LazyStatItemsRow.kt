package app.stats.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import java.time.LocalDate

/**
 * Adds one lazy item per bar, and each item shares selectedState. spacing is passed on as the item
 * width.
 */
internal class LazyStatItemsRow(
    private val items: List<AnalyticsBar>,
    private val itemContent: (LocalDate) -> String,
    private val spacing: Dp,
    private val accentColor: Color,
    private val selectedState: MutableIntState
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        val values = items
        val lBottomPaddingHome = selectedState
        // The key is the period date string, so dates must be unique: LazyList throws on duplicate
        // keys. The content type groups highlighted and plain items, so composition is reused
        // within each group.
        p1.items(
            count = values.size,
            key = { values[it].periodDate.toString() },
            contentType = { values[it].isHighlighted },
            itemContent = { StatItemContent(items = values, itemContent = itemContent, itemWidth = spacing, accentColor = accentColor, selectedState = lBottomPaddingHome, index = it) })
    }
}
