package auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.account.AccountScreen
import app.callbacks.NavigationCallback
import app.factories.Screens
import app.forms.TrackerUtils
import app.health.ui.UserFeedbackCopy
import app.info.InfoScreen
import app.location.LocationInnerUtil
import app.ui.hydration.HydrationSettingsScreen
import app.ui.messages.UiMessage
import app.ui.screens2.navigateToProfile

/**
 * index selects which screen this destination shows; every back callback uses a NavigationAction
 * index that navigates up.
 */
class AuthScreenContent(private val navController: NavHostController, private val index: Int) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Any index outside 0 to 6, negatives included, falls through to InfoScreen.
        when (index) {
            0 -> {
                // remember keyed on navController keeps one callback instance across
                // recompositions and rebuilds it only when the controller changes.
                val onResult = remember(navController) { NavigationCallback(5, navController) }
                HydrationSettingsScreen(onResult, null, null)
            }

            1 -> {
                val onBack = remember(navController) { NavigationAction(navController, 3) }
                UiMessage.Content(onBack, null)
            }

            2 -> {
                val onBack = remember(navController) { NavigationAction(navController, 4) }
                val onOpenProfile = remember(navController) { navController::navigateToProfile }
                AccountScreen(onBack, onOpenProfile, null)
            }

            3 -> {
                val onBack = remember(navController) { NavigationAction(navController, 5) }
                Screens.settingsScreen(onBack, null)
            }

            4 -> {
                val onBack = remember(navController) { NavigationAction(navController, 14) }
                LocationInnerUtil.Content(onBack, UserFeedbackCopy.PRIMARY, null)
            }

            5 -> {
                val onBack = remember(navController) { NavigationAction(navController, 15) }
                LocationInnerUtil.Content(onBack, UserFeedbackCopy.SECONDARY, null)
            }

            6 -> {
                val onBack = remember(navController) { NavigationAction(navController, 16) }
                // Index 17 records the hydration settings screen as opened, then navigates to
                // water/settings.
                val onOpenSettings = remember(navController) { NavigationAction(navController, 17) }
                TrackerUtils.primaryStyle(onBack, onOpenSettings)
            }

            else -> {
                val onBack = remember(navController) { NavigationAction(navController, 18) }
                InfoScreen(onBack)
            }
        }
    }
}
