/*
 * Renders one of several fixed screens chosen by the index given at construction, and wires each
 * screen's callbacks to NavigationAction objects that carry their own index into that class's
 * navigation dispatch. Every callback is wrapped in remember keyed on navController, so
 * recomposition keeps handing the screen the same callback object until the controller itself
 * changes. Cases 0 and 1 both show the hydration settings screen and differ only in which
 * NavigationAction index serves as the callback.
 */
package auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.factories.Screens
import app.factories.WinnerDetailScreen
import app.health.ui.UserFeedbackCopy
import app.health.summary.UserFeedbackScreen
import app.ui.hydration.HydrationSettingsScreen
import app.ui.privacy.PrivacyScreen
import app.ui.screens2.navigateToProfile
import app.util2.EventDetailScreen

class AuthScreenContent(private val navController: NavHostController, private val index: Int) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Any index outside 0 to 6, negatives included, falls through to the privacy screen.
        when (index) {
            0 -> {
                // NavigationAction index 5 pops the back stack, and index 3 in the next case does
                // the same.
                val onResult = remember(navController) { NavigationAction(navController, 5) }
                HydrationSettingsScreen(onResult)
            }

            1 -> {
                val onBack = remember(navController) { NavigationAction(navController, 3) }
                HydrationSettingsScreen(onBack)
            }

            2 -> {
                val onBack = remember(navController) { NavigationAction(navController, 4) }
                // The bound reference to navigateToProfile is remembered too, so the screen
                // receives a stable function instead of a new reference on each recomposition.
                val onOpenProfile = remember(navController) { navController::navigateToProfile }
                EventDetailScreen(onBack, onOpenProfile)
            }

            3 -> {
                val onBack = remember(navController) { NavigationAction(navController, 5) }
                WinnerDetailScreen(onBack)
            }

            4 -> {
                val onBack = remember(navController) { NavigationAction(navController, 14) }
                UserFeedbackScreen(onBack, UserFeedbackCopy.feedbackCopy)
            }

            5 -> {
                val onBack = remember(navController) { NavigationAction(navController, 15) }
                UserFeedbackScreen(onBack, UserFeedbackCopy.contactCopy)
            }

            6 -> {
                val onBack = remember(navController) { NavigationAction(navController, 16) }
                // Index 17 records a HydrationSettings open in the screen timing tracker, then
                // navigates to "water/settings".
                val onOpenSettings = remember(navController) { NavigationAction(navController, 17) }
                // The settings page's info button opens the privacy text (index 11 records it, then
                // navigates to privacy).
                val onOpenPrivacy = remember(navController) { NavigationAction(navController, 11) }
                Screens.SettingsScreen(onBack, onOpenPrivacy, onOpenSettings)
            }

            else -> {
                // NavigationAction has no case for 18, so this callback takes its fallback branch
                // and pops the back stack.
                val onBack = remember(navController) { NavigationAction(navController, 18) }
                PrivacyScreen(onBack)
            }
        }
    }
}
