package auth

import android.os.SystemClock
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.dispatch.ScreenRecord
import app.dispatch.ScreenTimingTracker
import app.routing.StartDestinationNavOptions
import app.ui.screens2.navigateTo
import app.ui.screens2.navigateToProfile
import app.ui.screens2.navigateUp
import com.quavevex.gam_iran.core.videos.VideoArgumentMapper
import java.util.concurrent.atomic.AtomicInteger

class NavigationAction(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Indices 3 to 5, 14 to 16 and any unlisted index navigate up; 6 to 12 and 17 record the
        // screen opening before navigating, 13 does not.
        when (index) {
            0 -> navController.m()
            1 -> {
                // Return to the start destination, then open the dashboard tab unless it is already shown.
                val startDestinationId = navController.graph.findStartDestination().id
                // inclusive false keeps the start destination itself on the stack; saveState false
                // discards the popped entries' state instead of keeping it for restore.
                navController.popBackStack(startDestinationId, inclusive = false, saveState = false)
                val currentTab = navController.currentBackStackEntry?.arguments?.getString("tab")
                if (currentTab != "dashboard") {
                    navController.navigate(
                        "home?tab=dashboard",
                        StartDestinationNavOptions(startDestinationId, 0)
                    )
                }
            }
            2 -> {
                navController.navigate("water/settings", VideoArgumentMapper(16))
            }
            3 -> navigateUp(navController)

            4 -> navigateUp(navController)
            5 -> navigateUp(navController)
            6 -> {
                markScreenOpened("Profile")
                navController.navigateToProfile()
            }

            7 -> {
                markScreenOpened("WaterDashboard")
                navigateTo(navController, "water")
            }

            8 -> {
                markScreenOpened("HeartRate")
                navigateTo(navController, "heart-rate")
            }

            9 -> {
                markScreenOpened("WinnersList")
                navigateTo(navController, "winners")
            }
            10 -> {
                markScreenOpened("Settings")
                navigateTo(navController, "settings")
            }

            11 -> {
                markScreenOpened("Privacy")
                navigateTo(navController, "privacy")
            }

            12 -> {
                markScreenOpened("ContactUs")
                navigateTo(navController, "contact-us")
            }

            13 -> navigateTo(navController, "user-feedback")

            14 -> navigateUp(navController)

            15 -> navigateUp(navController)

            16 -> navigateUp(navController)
            17 -> {
                markScreenOpened("HydrationSettings")
                navigateTo(navController, "water/settings")
            }
            else -> navigateUp(navController)
        }
    }

    // Counts how often the screen was opened and stamps the time it became active.
    private fun markScreenOpened(screen: String) {
        // computeIfAbsent creates one shared counter per screen name, so the first open yields 1
        // and concurrent opens never lose a count.
        val openCount = ScreenTimingTracker.counters
            .computeIfAbsent(screen) { AtomicInteger() }
            .incrementAndGet()
        val record = ScreenRecord(screen, openCount)
        // Every open replaces the stored record, so only the latest one per screen is kept.
        ScreenTimingTracker.records[screen] = record
        if (record.startedAt == null) {
            record.startedAt = SystemClock.elapsedRealtime()
        }
    }
}
