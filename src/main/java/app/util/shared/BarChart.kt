/*
 * Renders a card with a horizontally scrolling row of vertical bars, a value header with previous
 * and next buttons, a y-axis label column, an optional horizontal target line and a footer row.
 * BarChartSection works out one scale from the largest bar and the target, and each
 * AnimatedProgressBar maps its value onto a 140 dp band with that scale. The selected index lives
 * in BarChartSection: tapping a bar writes it, the header shows its formatted value and the footer
 * action receives its bar. scrollToIndex centres the selected bar after the data key changes or
 * after the date button bumps the scroll trigger.
 */
package app.util.shared

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.stats.ui.AnalyticsBar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import app.theme.Dimens
import app.theme.appColors
import app.ui.components.cardSurface

// The bar chart of the health screens and its helpers.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnimatedProgressBar(
    progressParams: AnalyticsBar,
    label: String,
    targetPercent: Float,
    durationMillis: Color,
    shouldAnimate: Boolean,
    onAnimationStart: () -> Unit,
    onAnimationEnd: () -> Unit
) {
    // The bar's height is its value as a fraction of targetPercent, the shared scale, clamped to
    // 0..1 and multiplied by 140 dp. With scale 100, a value of 50 gives 70 dp and a value of 130
    // stops at 140 dp. A scale of zero or below gives zero height instead of dividing by it.
    val barWidth = progressParams.value
    val widthFraction = if (targetPercent <= 0f) 0f else (barWidth / targetPercent).coerceIn(0f, 1f)
    val target = widthFraction * 140f
    // The floor keeps tiny bars visible: a value of 2 on scale 100 computes 2.8 dp and is raised
    // to 8 dp, while a zero or negative value still shows a 4 dp stub.
    val minVisibleWidth = if (barWidth > 0f) {
        8f
    } else {
        4f
    }

    val trackWidth = if (target < minVisibleWidth) minVisibleWidth else target
    // The selected bar uses durationMillis at full opacity. Otherwise goal-met bars use 85% alpha
    // and the rest 28%, so selection wins over the goal state.
    val trackColor = if (shouldAnimate) {
        durationMillis
    } else if (progressParams.isGoalMet) {
        durationMillis.copy(alpha = 0.85f)
    } else {
        durationMillis.copy(alpha = 0.28f)
    }
    // The 36 dp column holds a 28 dp bar over its label. composed gives each item its own
    // remembered interaction source, and with indication null no ripple is drawn. Click and long
    // click go to the two callbacks, which BarChartSection sets to the same selection update.
    Column(
        modifier = Modifier
            .width(Dp(36f))
            .composed {
                Modifier.combinedClickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onLongClick = onAnimationEnd,
                    onClick = onAnimationStart
                )
            },
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(Dp(28f))
                .height(Dp(trackWidth))
                .clip(RoundedCornerShape(topStart = Dp(10f), topEnd = Dp(10f)))
                .background(trackColor)
        )
        // The label colour follows the selection first, then isHighlighted rather than isGoalMet,
        // and falls back to the muted theme colour.
        val labelColor = if (shouldAnimate) {
            durationMillis
        } else if (progressParams.isHighlighted) {
            durationMillis.copy(alpha = 0.85f)
        } else {
            appColors().mutedText
        }
        Text(
            text = label,
            modifier = Modifier
                .padding(top = Dp(8f))
                .fillMaxWidth(),
            color = labelColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Values from 1000 up are shown in whole thousands with a K suffix, truncated by integer division,
 * so 1999 gives the formatted 1 followed by K. Smaller values, negatives included, are formatted
 * as they are.
 */
fun formatCompactCount(value: Int): String {
    return if (value >= 1000) {
        val thousands = value / 1000
        "${PersianNumberFormatter.formatInt(thousands)}K"
    } else {
        PersianNumberFormatter.formatInt(value)
    }
}

/** Scrolls [scrollState] so that the item at [targetIndex] ends up centred in the viewport. */
suspend fun scrollToIndex(
    scrollState: LazyListState,
    targetIndex: Int,
    visibleCount: Int
) {
    // visibleCount is treated as the list's item count. An empty list, or an index outside 0 until
    // that count, returns without scrolling.
    if (visibleCount == 0 || targetIndex < 0 || targetIndex >= visibleCount) return
    // wait until the list knows about all items before jumping
    snapshotFlow { scrollState.layoutInfo.totalItemsCount }.first { it >= visibleCount }
    // scrollToItem puts the item at the start of the viewport. Layout info is refreshed only after
    // the next layout pass, so the following wait suspends until the item appears among the
    // visible items before its offset is read.
    scrollState.scrollToItem(targetIndex)
    snapshotFlow { scrollState.layoutInfo.visibleItemsInfo.any { it.index == targetIndex } }.first { it }
    // If the item has left the visible set again by the time it is read, centring is skipped.
    val itemInfo = scrollState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIndex } ?: return
    val viewportCenter = scrollState.layoutInfo.viewportSize.width / 2f
    // delta is the item's centre minus the viewport centre. With a 400 px viewport, an item at
    // offset 300 and size 40 has its centre at 320, so delta is 120, and scrolling by 120 moves
    // that centre to 200. A negative delta scrolls back.
    val delta = itemInfo.size / 2f + itemInfo.offset - viewportCenter
    if (delta == 0f) return
    // Default priority lets a user drag, which runs at UserInput priority, cancel this centring
    // scroll.
    scrollState.scroll(MutatePriority.Default) {
        scrollBy(delta)
    }
}

/**
 * Picks the first highlighted bar, or else the last bar. Three bars with none highlighted give 2;
 * for an empty list lastIndex is -1 and is raised to 0.
 */
fun findFirstHighlightedIndex(bars: List<AnalyticsBar>): Int {
    val highlightedIndex = bars.indexOfFirst { item -> item.isHighlighted }
    return if (highlightedIndex >= 0) {
        highlightedIndex
    } else {
        bars.lastIndex.coerceAtLeast(0)
    }
}

@Composable
fun BarChartSection(
    bars: List<AnalyticsBar>,
    maxHeightPx: Color,
    targetValue: Float?,
    targetLabel: String?,
    yAxisLabels: List<String>,
    animateColumns: Boolean,
    showDivider: Boolean,
    selectedLabel: String,
    scrollRequest: Pair<String, String>?,
    barLabelFormatter: (LocalDate) -> String,
    barValueFormatter: (Float) -> String,
    onPreviousPeriod: () -> Unit,
    onNextPeriod: () -> Unit,
    onToggleMode: () -> Unit,
    highlightLabel: String?,
    dataLabel: ((AnalyticsBar) -> Unit)?,
    modifier: Modifier = Modifier
) {
    // sm is the larger of the highest bar value (1 when there are no bars) and targetValue (1 when
    // it is null). Bars peaking at 80 with a target of 100 give 100, so the target line sits at
    // the top of the bar band.
    val effectiveMax = bars.maxOfOrNull { it.value } ?: 1f
    val sm = if (effectiveMax < (targetValue ?: 1f)) targetValue ?: 1f else effectiveMax
    // compactValues keeps only each bar's date and highlight flag. remember compares keys by
    // equality, so new bar values with the same dates and highlights keep the selection, the list
    // state and the centring effect keyed on it. These reset only when a date or a highlight
    // changes.
    val compactValues = remember(bars) {
        bars.map { item ->
            Pair(
                item.periodDate,
                item.isHighlighted
            )
        }
    }
    // On a data change, the selection returns to the first highlighted bar, or to the last bar
    // when none is highlighted.
    val defaultIndex = remember(compactValues) { findFirstHighlightedIndex(bars) }
    val selectedIndex = remember(compactValues) { mutableIntStateOf(defaultIndex) }
    // bumped to run the centring effect again
    val scrollTrigger = remember { mutableIntStateOf(0) }
    // The list starts at the default index, clamped into range (0 for an empty list), so it opens
    // near the bar that is then centred.
    val listState = remember(compactValues) {
        LazyListState(defaultIndex.coerceIn(0, (bars.size - 1).coerceAtLeast(0)), 0)
    }
    // Centring reruns when the data key changes or when scrollTrigger is bumped. A plain tap
    // changes only selectedIndex and does not scroll.
    LaunchedEffect(compactValues, scrollTrigger.intValue) {
        scrollToIndex(listState, selectedIndex.intValue, bars.size)
    }
    val selectedBar = bars.getOrNull(selectedIndex.intValue)
    // When there is no bar at the selected index, as with an empty list, the header shows a dash.
    val selectedValueText = selectedBar?.let { barValueFormatter(it.value) } ?: "—"
    Column(
        modifier = modifier
            .fillMaxWidth()
            .cardSurface()
            .padding(Dimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The previous button is enabled by animateColumns and the next button by showDivider.
            IconButton(onClick = onPreviousPeriod, enabled = animateColumns) {
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            Text(
                text = selectedValueText,
                modifier = Modifier.weight(1f),
                color = maxHeightPx,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = onNextPeriod, enabled = showDivider) {
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().height(200.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // 168 dp less the 28 dp bottom padding leaves 140 dp, the height of the bar band. The
            // axis labels therefore spread evenly over the range the bars use, above the row of
            // bar labels.
            Column(
                modifier = Modifier
                    .width(36.dp)
                    .height(168.dp)
                    .padding(bottom = 28.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                yAxisLabels.forEach { t ->
                    Text(
                        text = t,
                        color = appColors().mutedText,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // Canvas and LazyRow share the 196 dp box. The row is drawn later, so bars appear over
            // the target line, and the Canvas does not scroll, so the line stays fixed while the
            // bars move.
            Box(modifier = Modifier.weight(1f).height(196.dp)) {
                Canvas(modifier = Modifier.fillMaxWidth().height(196.dp)) {
                    if (targetValue != null) {
                        // Measured up from the top of the 28 dp label band, over the 140 dp bar
                        // band. Example: target 50 with scale 100 puts the line 70 dp above it.
                        val lineY = size.height - 28.dp.toPx() - 140.dp.toPx() * (targetValue / sm).coerceIn(0f, 1f)
                        drawLine(
                            color = maxHeightPx,
                            start = Offset(0f, lineY),
                            end = Offset(size.width, lineY),
                            strokeWidth = 1.dp.toPx()
                        )
                    }
                }
                LazyRow(
                    modifier = Modifier.fillMaxWidth().height(196.dp),
                    state = listState,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Every bar gets the same scale and colour. Selection is compared by index,
                    // and both tap and long press select that index.
                    itemsIndexed(bars) { index, bar ->
                        AnimatedProgressBar(
                            progressParams = bar,
                            label = barLabelFormatter(bar.periodDate),
                            targetPercent = sm,
                            durationMillis = maxHeightPx,
                            shouldAnimate = selectedIndex.intValue == index,
                            onAnimationStart = { selectedIndex.intValue = index },
                            onAnimationEnd = { selectedIndex.intValue = index }
                        )
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left slot shows an action on the selected bar when both highlightLabel and
            // dataLabel are given, else targetLabel, else an empty weighted spacer that keeps the
            // three slots equal in width. The action is disabled when no bar is selected.
            if (highlightLabel != null && dataLabel != null) {
                val barForAction = bars.getOrNull(selectedIndex.intValue)
                TextButton(
                    onClick = { if (barForAction != null) dataLabel(barForAction) },
                    modifier = Modifier.weight(1f),
                    enabled = barForAction != null
                ) {
                    Text(text = highlightLabel, color = maxHeightPx)
                }
            } else if (targetLabel != null) {
                Text(
                    text = targetLabel,
                    modifier = Modifier.weight(1f),
                    color = appColors().accent,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                Spacer(Modifier.weight(1f))
            }
            // The date button resets the selection to the default bar and bumps scrollTrigger, so
            // the centring effect runs even when the data key is unchanged, and then calls
            // onToggleMode.
            TextButton(
                onClick = {
                    selectedIndex.intValue = findFirstHighlightedIndex(bars)
                    scrollTrigger.intValue += 1
                    onToggleMode()
                },
                modifier = Modifier.weight(1f)
            ) {
                Icon(Icons.Filled.DateRange, contentDescription = null, tint = maxHeightPx)
            }
            // When scrollRequest is set, its two strings are shown as a range separated by a dash.
            // Otherwise selectedLabel is shown right-aligned.
            if (scrollRequest != null) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = scrollRequest.first,
                        color = appColors().onSurfaceText,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The dash is laid out with right-to-left direction, whatever the surrounding
                    // direction is.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        Text(text = " – ")
                    }
                    Text(
                        text = scrollRequest.second,
                        color = appColors().onSurfaceText,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                Text(
                    text = selectedLabel,
                    modifier = Modifier.weight(1f),
                    color = appColors().onSurfaceText,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
