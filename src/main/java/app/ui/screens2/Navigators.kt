/*
 * Wraps the NavHostController calls for going back and for opening a plain route, the profile
 * screen or a home tab.
 */
package app.ui.screens2

import androidx.navigation.NavHostController
import app.home2.HomeTab
import app.navigation.AnalyticsAction
import effects.NavOptionsLambda

// The app's navigation helpers on NavHostController.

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
    // The tab's route goes into the tab query argument, with AnalyticsAction supplying the
    // navigation options.
    navigate("home?tab=" + tab.route, AnalyticsAction(this, 0))
}
