/*
 * Lays out the health summary screen from a ready-made HealthMetricsUiState and forwards every
 * user action to the callbacks it is given, keeping no state of its own beyond remembered lambdas.
 * A full-size Box stacks, in drawing order, the animated backdrop blob, a scrolling column of
 * sections, the bottom bar and, when the state carries one, the sleep edit dialog, so later
 * children draw over earlier ones. The column always shows the top bar, metric selector, goal
 * card, insight card and feedback button. Between them it shows either the sleep tracking prompt
 * or the analytics block, depending on the metric and the state's flags.
 */
package app.health.summary

import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthMetric
import app.health.ui.HealthPeriod
import app.health.ui.MetricVisualTheme
import app.health.ui.components.WeightedItems
import app.health.ui.components.DefaultStatIcon
import app.health.ui.components.FeedbackButton
import app.health.ui.components.GoalProgressCard
import app.health.ui.components.InsightCard
import app.health.ui.components.MetricBlob
import app.health.ui.components.MetricSelector
import app.health.ui.components.MetricTopBar
import app.health.ui.components.SleepEditDialog
import app.health.ui.components.SleepSection
import app.health.ui.components.SleepTrackingPrompt
import app.health.theme.icon
import app.health.theme.insightColor
import app.health.theme.trackColor
import app.home2.HomeTab
import app.stats.ui.AnalyticsBar
import app.stats.ui.CompactStatItem
import app.ui.components.BottomBar
import app.ui.components.showTabRow
import app.ui.icons.SecondStatIcon
import app.ui.icons.extra.ThirdStatIcon
import app.theme.AppDimens
import app.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun HealthSummaryContent(
    theme: MetricVisualTheme,
    state: HealthMetricsUiState,
    blobColor: State<Color>,
    onInfoClick: () -> Unit,
    onPreviousPeriod: () -> Unit,
    onNextPeriod: () -> Unit,
    onSleepTrackingToggle: (Boolean) -> Unit,
    periodLabels: List<String>,
    selectedPeriodIndex: Int,
    onPeriodSelected: (HealthPeriod) -> Unit,
    onFeedbackClick: () -> Unit,
    onMetricSelected: (HealthMetric) -> Unit,
    onChartInfoClick: (() -> Unit)?,
    hasSleepBanner: Boolean,
    onSleepToggle: ((AnalyticsBar) -> Unit)?,
    onDismiss: (() -> Unit)?,
    onConfirm: ((Int, Int, Int, Int) -> Unit)?,
    onOverlayAction: (HomeTab) -> Unit,
    onOverlayDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier.fillMaxSize().background(appColors().background)) {
        // The backdrop is drawn left-to-right whatever the screen direction
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            MetricBlob(blobColor)
        }

        // The bottom bar overlays this column in the same Box rather than following it inside the
        // scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.screenPadding)
                .padding(bottom = AppDimens.bottomPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            MetricTopBar(theme.title, onInfoClick)

            // Metric selector
            MetricSelector(state.selectedMetric, onMetricSelected)

            // The sleep tracking switch appears only for the sleep metric, whatever the tracking
            // state.
            if (state.selectedMetric == HealthMetric.SLEEP) {
                SleepSection(state.sleepTrackingEnabled, theme.accentColor, onSleepTrackingToggle)
            }

            // heroProgressPercent is on a 0–100 scale, so dividing by 100f gives the fraction the card
            // takes. For example, 75 becomes 0.75.
            GoalProgressCard(
                state.heroProgressPercent / 100f,
                theme.accentColor,
                theme.trackColor,
                state.heroValue,
                theme.icon,
                state.heroSubtext,
                state.heroQuickStats,
            )

            // The sleep prompt takes priority over analytics: with sleep selected and tracking
            // off, the prompt shows even if showAnalytics is true. Otherwise analytics show only
            // when showAnalytics is true.
            if (state.selectedMetric == HealthMetric.SLEEP && !state.sleepTrackingEnabled) {
                // Sleep charts stay hidden until tracking is switched on
                val onEnableTracking = remember(onSleepTrackingToggle) { { onSleepTrackingToggle(true) } }
                SleepTrackingPrompt(theme.accentColor, onEnableTracking)
            } else if (state.showAnalytics) {
                // Tabs map to HealthPeriod.entries by position, so periodLabels must be in entries
                // order. Tab 1 selects entries[1], and an index past the end would throw.
                val onTabSelected = remember(onPeriodSelected) {
                    { index: Int -> onPeriodSelected(HealthPeriod.entries[index]) }
                }
                showTabRow(periodLabels, selectedPeriodIndex, onTabSelected, theme.accentColor)

                // The chart keeps a left-to-right layout
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    PeriodHeader(
                        state = state,
                        theme = theme,
                        onChartInfoClick = onChartInfoClick,
                        onPreviousPeriod = onPreviousPeriod,
                        onNextPeriod = onNextPeriod,
                        hasSleepBanner = hasSleepBanner,
                        onSleepBanner = onSleepToggle,
                    )
                }

                // With no compact stats the stat row is left out entirely.
                if (state.compactStats.isNotEmpty()) {
                    // Icons are assigned by position. A fourth stat or any later one gets null
                    // from getOrNull and falls back to DefaultStatIcon.
                    val icons = listOf(DefaultStatIcon, SecondStatIcon, ThirdStatIcon)
                    val items = state.compactStats.mapIndexed { index, stat ->
                        CompactStatItem(stat.label, stat.value, icons.getOrNull(index) ?: DefaultStatIcon)
                    }
                    WeightedItems(items, theme.accentColor)
                }
            }

            InsightCard(state.insightHeadline, state.insightMessage, theme.accentColor, DefaultStatIcon, theme.insightColor)
            FeedbackButton(onFeedbackClick)
        }

        // Drawn after the column, so it stays on top, pinned to the bottom centre while the column
        // scrolls beneath it.
        BottomBar(null, onOverlayAction, onOverlayDismiss, Modifier.align(Alignment.BottomCenter))

        // Read once into a local so the null check and the dialog call use the same value. The
        // dialog is the Box's last child and so draws over everything else.
        val sleepEditDialog = state.sleepEditDialog
        if (sleepEditDialog != null) {
            SleepEditDialog(sleepEditDialog, theme.accentColor, onDismiss, onConfirm)
        }
    }
}
