/*
 * Connects WaterDashboardViewModel's state and actions to TrackerUtils.TrackerContent and routes
 * the screen's navigation callbacks. The view model's methods are passed as method references,
 * while the navigation and info callbacks are plain lambdas. An info sheet is drawn over the
 * content whenever screenInfoState holds an info.
 */
package app.forms

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.TrackScreenLoad
import app.common.rememberScreenInfoState
import app.player2.DismissibleSheet
import app.home2.HomeTab
import app.hydration2.WaterDashboardViewModel
import app.navigation.Routes

// The water route's screen.

@Composable
fun WaterDashboardScreen(
    onGoHome: () -> Unit,
    onNavigateToTab: (HomeTab) -> Unit,
    onNavigateToProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    viewModel: WaterDashboardViewModel = viewModel()
) {
    // collectAsStateWithLifecycle pauses collection while the screen is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val screenInfoState = rememberScreenInfoState()

    TrackScreenLoad("WaterDashboard", state.isLoading, !state.isLoading)
    // Back always returns home instead of popping this screen.
    BackHandler(onBack = onGoHome)

    // A settings tap goes to onNavigateToProfile for the Profile tab and to onNavigateToTab for
    // any other tab. The add-water action goes home, the same as Back.
    TrackerUtils.TrackerContent(
        state = state,
        onInfoClick = { screenInfoState.show(Routes.WATER_DASHBOARD) },
        onOpenSettings = onOpenSettings,
        onActivate = viewModel::activate,
        onAddCup = viewModel::addCup,
        onRemoveLastCup = viewModel::removeLastCup,
        onGlassTap = viewModel::onGlassTap,
        onCustomMl = viewModel::addCustomMl,
        onAnalyticsViewChange = viewModel::setAnalyticsView,
        onPreviousPeriod = viewModel::previousPeriod,
        onNextPeriod = viewModel::nextPeriod,
        onSettingsClick = { tab ->
            if (tab == HomeTab.Profile) onNavigateToProfile() else onNavigateToTab(tab)
        },
        onAddWater = onGoHome
    )

    // The sheet is composed after the content, so it is drawn above it. It shows while currentInfo
    // is non-null, after onInfoClick has called show with the water route.
    screenInfoState.currentInfo?.let { info ->
        DismissibleSheet(info, screenInfoState::hide)
    }
}
