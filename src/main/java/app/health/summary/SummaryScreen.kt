/*
 * Entry composable for the health summary: it derives presentation values from the state, sets a
 * right-to-left layout and passes everything to HealthSummaryContent. The metric picks the theme,
 * whose accent colour drives the animated backdrop, and the selected period picks the tab index.
 */
package app.health.summary

import app.health.theme.rememberMetricTheme
import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthMetric
import app.health.ui.HealthPeriod
import app.home2.HomeTab
import app.stats.ui.AnalyticsBar
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun HealthSummaryScreen(
    state: HealthMetricsUiState,
    onInfoClick: () -> Unit,
    onMetricSelected: (HealthMetric) -> Unit,
    onPeriodSelected: (HealthPeriod) -> Unit,
    onPreviousPeriod: () -> Unit,
    onNextPeriod: () -> Unit,
    onSleepTrackingToggle: (Boolean) -> Unit,
    onSleepToggle: ((AnalyticsBar) -> Unit)?,
    onDismiss: (() -> Unit)?,
    onConfirm: ((Int, Int, Int, Int) -> Unit)?,
    onFeedbackClick: () -> Unit,
    onChartInfoClick: (() -> Unit)?,
    onOverlayAction: (HomeTab) -> Unit,
    onOverlayDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = rememberMetricTheme(state.selectedMetric)
    // Switching metric changes the accent, and the blob fades to the new colour over 700 ms.
    val blobColor = animateColorAsState(theme.accentColor, tween(700), label = "healthMetricBlobColor")
    // These three labels are matched to HealthPeriod.entries by position, through
    // selectedPeriodIndex and the tab row's index lookup.
    val periodLabels = listOf("هفته", "ماه", "سال")
    val selectedPeriodIndex = HealthPeriod.entries.indexOf(state.selectedPeriod)
    // The sleep banner needs all three conditions: the sleep metric, the week period and tracking
    // switched on. Switching to month or turning tracking off hides it.
    val showSleepDialogState = state.selectedMetric == HealthMetric.SLEEP &&
        state.selectedPeriod == HealthPeriod.WEEK &&
        state.sleepTrackingEnabled

    // Right-to-left applies to the whole content, which switches back to left-to-right only for
    // the backdrop and the chart.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        HealthSummaryContent(
            theme = theme,
            state = state,
            blobColor = blobColor,
            onInfoClick = onInfoClick,
            onPreviousPeriod = onPreviousPeriod,
            onNextPeriod = onNextPeriod,
            onSleepTrackingToggle = onSleepTrackingToggle,
            periodLabels = periodLabels,
            selectedPeriodIndex = selectedPeriodIndex,
            onPeriodSelected = onPeriodSelected,
            onFeedbackClick = onFeedbackClick,
            onMetricSelected = onMetricSelected,
            onChartInfoClick = onChartInfoClick,
            hasSleepBanner = showSleepDialogState,
            onSleepToggle = onSleepToggle,
            onDismiss = onDismiss,
            onConfirm = onConfirm,
            onOverlayAction = onOverlayAction,
            onOverlayDismiss = onOverlayDismiss,
            modifier = modifier,
        )
    }
}

val CHART_HEIGHT_DP = 420.dp
val ROW_HEIGHT_DP = 64.dp
val CARD_HEIGHT_DP = 128.dp
