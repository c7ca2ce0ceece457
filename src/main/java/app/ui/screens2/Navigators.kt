package app.ui.screens2

import androidx.navigation.NavHostController
import app.home2.HomeTab
import app.navigation.AnalyticsAction
import effects.NavOptionsLambda

// The navigators of AppScreens' companion, moved out of that compiled-form grab-bag so that
// their callers can import them (AppScreens.kt stays out of the build).

fun NavHostController.popBack() {
    popBackStack()
}

fun NavHostController.navigateTo(route: String) {
    navigate(route, NavOptionsLambda(7))
}

fun NavHostController.navigateToProfile() {
    navigate("profile", NavOptionsLambda(6))
}

fun NavHostController.navigateToHomeTab(tab: HomeTab) {
    // tab.route is appended without encoding, so it must already be valid in a query
    // string.
    navigate("home?tab=" + tab.route, AnalyticsAction(this, 0))
}
