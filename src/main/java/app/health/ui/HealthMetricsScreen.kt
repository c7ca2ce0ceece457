package app.health.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.health.summary.HealthMetricsViewModel
import app.health.summary.HealthSummaryScreen
import app.health.summary.LongestSleepSessionUpdater
import app.health.summary.updateTimeRange
import app.common.rememberScreenInfoState
import app.home2.HomeTab
import app.navigation.Routes
import app.player2.DismissibleSheet
import kotlinx.coroutines.launch

// The health-metrics route's screen: binds HealthMetricsViewModel to HealthSummaryScreen.

/**
 * A metric or period change starts again on the current period; the arrows step one period back
 * or forward. The bottom bar opens the home tabs (Profile its own screen), its centre button and
 * back return home.
 */
@Composable
fun HealthMetricsScreen(
    onGoHome: () -> Unit,
    onNavigateToTab: (HomeTab) -> Unit,
    onNavigateToProfile: () -> Unit,
    onOpenFeedback: () -> Unit,
    viewModel: HealthMetricsViewModel = viewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val screenInfoState = rememberScreenInfoState()
    BackHandler(onBack = onGoHome)

    HealthSummaryScreen(
        state = state,
        onInfoClick = { screenInfoState.show(Routes.HEALTH_METRICS) },
        onMetricSelected = { metric ->
            viewModel.metric = metric
            viewModel.sessionCount = 0
            viewModel.refreshHistory()
        },
        onPeriodSelected = { period ->
            viewModel.period = period
            viewModel.sessionCount = 0
            viewModel.refreshHistory()
        },
        onPreviousPeriod = {
            viewModel.sessionCount -= 1
            viewModel.refreshHistory()
        },
        onNextPeriod = {
            viewModel.sessionCount += 1
            viewModel.refreshHistory()
        },
        onSleepTrackingToggle = { enabled ->
            viewModel.healthRepository.setTrackingEnabled(enabled)
            viewModel.refreshHistory()
        },
        // The chart's "ثبت خواب" button opens the edit dialog for the selected bar's night.
        onSleepToggle = { bar ->
            viewModel.viewModelScope.launch { LongestSleepSessionUpdater(bar.periodDate, viewModel)(this) }
        },
        onDismiss = viewModel::updateState,
        onConfirm = viewModel::updateTimeRange,
        onFeedbackClick = onOpenFeedback,
        onChartInfoClick = null,
        onOverlayAction = { tab -> if (tab == HomeTab.Profile) onNavigateToProfile() else onNavigateToTab(tab) },
        onOverlayDismiss = onGoHome,
    )

    screenInfoState.currentInfo?.let { info ->
        DismissibleSheet(info, screenInfoState::hide)
    }
}
