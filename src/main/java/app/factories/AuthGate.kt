package app.factories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.bootstrap.AppContainer
import app.common.showProfileScreen
import app.common.rememberScreenInfoState
import app.dashboard.ContentEvent
import app.forms.WaterDashboardScreen
import app.health.ui.HealthMetric
import app.health.ui.HealthMetricsScreen
import app.home2.HomeTab
import app.navigation.AnalyticsAction
import app.ui.screens.showSurface
import app.ui.screens2.navigateToHomeTab
import auth.NavigationAction
import app.navigation.OnboardingPager
import app.navigation.Routes
import app.player2.WinnersScreen
import app.player2.DismissibleSheet
import app.screens.OtpHost
import app.ui.screens2.popBack
import auth.AuthOtpScreen
import auth.AuthScreenContent
import startup.AuthViewModel
import startup.ResetFlagJob
import com.quavevex.gam_iran.GamiranApp
import kotlinx.coroutines.launch

/** The content under the auth gate: signed out, the auth graph; signed in, the main graph. */
@Composable
fun HomeScreenContent(viewModel: AuthViewModel, authenticated: Boolean) {
    if (authenticated) {
        MainNavHost(rememberNavController())
    } else {
        val navController = rememberNavController()
        // A successful login saved the tokens; the gate switches to the signed-in side and the
        // chain of the cold start (import, upload, hydration, user events) runs again for this user.
        val onSignedIn = remember(viewModel) {
            {
                viewModel.mutableAuthenticated.value = true
                viewModel.getApplication<GamiranApp>().scope.launch { ResetFlagJob().run() }
            }
        }
        AuthNavHost(navController, onSignedIn)
    }
}

/**
 * The auth graph: phone entry, then the code for that phone.
 * It starts on the onboarding pager until onboarding is dismissed.
 */
@Composable
fun AuthNavHost(launcher: NavHostController, controller: () -> Any?) {
    val onboardingDismissed = remember {
        AppContainer.onboardingStore.prefs.getBoolean("onboarding.dismissed_after_login", false)
    }
    NavHost(launcher, startDestination = if (onboardingDismissed) "auth_phone" else "onboarding") {
        composable(route = "onboarding") {
            OnboardingPager(
                onFinished = {
                    launcher.navigate("auth_phone") { popUpTo("onboarding") { inclusive = true } }
                },
            )
        }

        composable(route = "auth_phone") {
            OtpHost(
                onNavigateToOtp = { phone, prefillOtp ->
                    val query = if (prefillOtp != null) "?prefillOtp=$prefillOtp" else ""
                    launcher.navigate("auth_otp/$phone$query")
                },
            )
        }

        composable(
            route = "auth_otp/{phone}?prefillOtp={prefillOtp}",
            arguments = listOf(
                navArgument("phone") { type = NavType.StringType },
                navArgument("prefillOtp") { type = NavType.StringType; nullable = true }
            )
        ) {
            AuthOtpScreen(
                launcher = launcher,
                controller = controller,
            )
        }
    }
}

/**
 * The main graph, starting on the home shell's dashboard tab.
 */
@Composable
fun MainNavHost(navController: NavHostController) {
    NavHost(navController, startDestination = "home?tab={tab}") {
        // The home shell.
        composable(
            route = "home?tab={tab}",
            arguments = listOf(navArgument("tab") { type = NavType.StringType; defaultValue = "dashboard" })
        ) { entry ->
            val screenInfoState = rememberScreenInfoState()
            showSurface {
                Screens.MainScreen(
                    // The tab argument is a HomeTab's route; "dashboard" (and any other) shows the dashboard.
                    currentContent = when (entry.arguments?.getString("tab")) {
                        HomeTab.Home.route -> ContentEvent.Water
                        HomeTab.Discover.route -> ContentEvent.Heart
                        HomeTab.Trophy.route -> ContentEvent.Health
                        else -> ContentEvent.Dashboard
                    },
                    onGoHome = NavigationAction(navController, 1),
                    onNavigateToTab = { tab -> navController.navigateToHomeTab(tab) },
                    onNavigateToProfile = NavigationAction(navController, 6),
                    onNavigateToEventDetail = AnalyticsAction(navController, 2),
                    onNavigateToWater = NavigationAction(navController, 7),
                    onNavigateToHeartRate = NavigationAction(navController, 8),
                    onNavigateToHealthMetrics = { key ->
                        AnalyticsAction(navController, 3)(HealthMetric.entries.first { it.key == key })
                    },
                    onNavigateSettings = NavigationAction(navController, 10),
                    // No route or screen for notifications in the code.
                    onNavigateNotifications = {},
                    onNavigateLeaderboard = NavigationAction(navController, 9),
                    // The home help is app.home.HomeContent's page, in the help sheet.
                    onNavigateHelp = { screenInfoState.show(Routes.HOME) },
                )
                screenInfoState.currentInfo?.let { info -> DismissibleSheet(info, screenInfoState::hide) }
            }
        }
        // The health metrics screen (app.health.ui), home through
        // NavigationAction 1, the feedback form through 13
        composable(
            route = "health-metrics/{metric}",
            arguments = listOf(navArgument("metric") { type = NavType.StringType; defaultValue = "steps" })
        ) {
            HealthMetricsScreen(
                onGoHome = remember(navController) { NavigationAction(navController, 1) },
                onNavigateToTab = { tab -> navController.navigateToHomeTab(tab) },
                onNavigateToProfile = remember(navController) { NavigationAction(navController, 6) },
                onOpenFeedback = remember(navController) { NavigationAction(navController, 13) },
            )
        }
        // AuthScreenContent(nav, 4): the feedback screen with the feedback copy, back through
        // NavigationAction 14
        composable(route = "user-feedback") { entry ->
            remember(navController) { AuthScreenContent(navController, 4) }(entry)
        }
        // AuthScreenContent(nav, 5): the same screen with the contact copy, back through 15
        composable(route = "contact-us") { entry ->
            remember(navController) { AuthScreenContent(navController, 5) }(entry)
        }
        // AuthScreenContent(nav, 6): the settings page, back through NavigationAction 16, water
        // settings through 17, its info button opening privacy (11)
        composable(route = "settings") { entry ->
            remember(navController) { AuthScreenContent(navController, 6) }(entry)
        }
        // AuthScreenContent(nav, 7): the privacy page, back through NavigationAction 18
        composable(route = "privacy") { entry ->
            remember(navController) { AuthScreenContent(navController, 7) }(entry)
        }
        // The heart-rate measure screen (app/factories/HeartRateScreen.kt),
        // home through NavigationAction 1, profile through 6
        composable(route = "heart-rate") {
            showHomeScreen(
                onGoHome = remember(navController) { NavigationAction(navController, 1) },
                onNavigateToTab = { tab -> navController.navigateToHomeTab(tab) },
                onNavigateToProfile = remember(navController) { NavigationAction(navController, 6) },
            )
        }
        // The water dashboard (app.forms), home through NavigationAction
        // 1, settings through 17
        composable(route = "water") {
            WaterDashboardScreen(
                onGoHome = remember(navController) { NavigationAction(navController, 1) },
                onNavigateToTab = { tab -> navController.navigateToHomeTab(tab) },
                onNavigateToProfile = remember(navController) { NavigationAction(navController, 6) },
                onOpenSettings = remember(navController) { NavigationAction(navController, 17) },
            )
        }
        // AuthScreenContent(nav, 1): the hydration settings screen (app.ui.hydration), back
        // (NavigationAction 3) once saved
        composable(route = "water/settings") { entry ->
            remember(navController) { AuthScreenContent(navController, 1) }(entry)
        }
        // AuthScreenContent(nav, 2): the event detail (app/util2/EventDetailScreen.kt), back through
        // NavigationAction 4, the profile through navigateToProfile
        composable(
            route = "event/{eventId}",
            arguments = listOf(navArgument("eventId") { type = NavType.IntType })
        ) { entry ->
            remember(navController) { AuthScreenContent(navController, 2) }(entry)
        }
        // The winners list, back through popBack
        composable(route = "winners") {
            WinnersScreen(
                onNavigateToWinnerDetail = AnalyticsAction(navController, 1),
                onBack = { navController.popBack() },
            )
        }
        // AuthScreenContent(nav, 3): the winner detail, back through NavigationAction 5
        composable(
            route = "winner/{awardId}",
            arguments = listOf(navArgument("awardId") { type = NavType.IntType })
        ) { entry ->
            remember(navController) { AuthScreenContent(navController, 3) }(entry)
        }
        // app.common showProfileScreen (the profile screen over ProfileViewModel), back through
        // popBack; after logout LogoutManager signs out and the auth gate shows sign-in, so
        // onNavigateToLogin has nothing left to do
        composable(route = "profile") {
            showProfileScreen(onNavigateToLogin = {}, onBack = { navController.popBack() })
        }
    }
}
