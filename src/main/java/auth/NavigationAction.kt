/*
 * Turns an integer index into a single navigation step on the NavHostController, and is invoked as
 * a no-argument function so that screens can take it as a callback. Some indices pop the back
 * stack, some navigate up, and others open fixed routes. Before navigating to a timed screen, an
 * index first calls markScreenOpened, which updates the shared counters and records in
 * ScreenTimingTracker. Any index without its own case falls through to a plain back-stack pop.
 */
package auth

import android.os.SystemClock
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.dispatch.ScreenRecord
import app.dispatch.ScreenTimingTracker
import app.navigation.AnalyticsAction
import app.ui.screens2.navigateTo
import app.ui.screens2.navigateToProfile
import app.ui.screens2.popBack
import effects.NavOptionsLambda
import java.util.concurrent.atomic.AtomicInteger

class NavigationAction(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> navController.navigateUp()
            1 -> {
                // Return to the start destination, then open the dashboard tab unless it is already shown.
                val startDestinationId = navController.graph.findStartDestination().id
                // With inclusive false the start destination itself stays on the stack, and
                // saveState false discards the saved state of every entry popped above it.
                navController.popBackStack(startDestinationId, inclusive = false, saveState = false)
                // After the pop, the top entry is normally the start destination, so this reads
                // the tab that destination was opened with; a missing argument yields null, which
                // still triggers the navigation below.
                val currentTab = navController.currentBackStackEntry?.arguments?.getString("tab")
                if (currentTab != "dashboard") {
                    navController.navigate(
                        "home?tab=dashboard",
                        AnalyticsAction(navController, 0)
                    )
                }
            }
            2 -> {
                navController.navigate("water/settings", NavOptionsLambda(6))
            }
            3 -> navController.popBack()

            4 -> navController.popBack()
            5 -> navController.popBack()
            6 -> {
                markScreenOpened("Profile")
                navController.navigateToProfile()
            }

            7 -> {
                markScreenOpened("WaterDashboard")
                navController.navigateTo("water")
            }

            8 -> {
                markScreenOpened("HeartRate")
                navController.navigateTo("heart-rate")
            }

            9 -> {
                markScreenOpened("WinnersList")
                navController.navigateTo("winners")
            }
            10 -> {
                markScreenOpened("Settings")
                navController.navigateTo("settings")
            }

            11 -> {
                markScreenOpened("Privacy")
                navController.navigateTo("privacy")
            }

            12 -> {
                markScreenOpened("ContactUs")
                navController.navigateTo("contact-us")
            }

            // Unlike the routes around it, this one navigates without recording a screen open.
            13 -> navController.navigateTo("user-feedback")

            14 -> navController.popBack()

            15 -> navController.popBack()

            16 -> navController.popBack()
            17 -> {
                markScreenOpened("HydrationSettings")
                navController.navigateTo("water/settings")
            }
            else -> navController.popBack()
        }
    }

    // Counts how often the screen was opened and stamps the time it became active.
    private fun markScreenOpened(screen: String) {
        // computeIfAbsent creates a counter at zero the first time a screen is seen, so its first
        // open yields 1 and the third open of "Profile" yields 3.
        val openCount = ScreenTimingTracker.counters
            .computeIfAbsent(screen) { AtomicInteger() }
            .incrementAndGet()
        val record = ScreenRecord(screen, openCount)
        // Each open stores a fresh record under the screen name and replaces the record from any
        // earlier open.
        ScreenTimingTracker.records[screen] = record
        // The time is stamped only when the new record does not already carry one; elapsedRealtime
        // counts from boot and is not moved by changes to the wall clock.
        if (record.startedAt == null) {
            record.startedAt = SystemClock.elapsedRealtime()
        }
    }
}
