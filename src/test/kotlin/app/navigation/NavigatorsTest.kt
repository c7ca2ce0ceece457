package app.navigation

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.dispatch.ScreenTimingTracker
import app.factories.MainNavHost
import app.health.ui.HealthMetric
import auth.NavigationAction
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The code's navigators (auth/NavigationAction, AnalyticsAction, the app/ui/screens2 navigators)
 * over the app's main graph (MainNavHost): each reaches its route, back returns, index 1 goes back
 * to the dashboard. This checks where the graph is, not what the screens show.
 */
@RunWith(AndroidJUnit4::class)
class NavigatorsTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var nav: NavHostController

    private fun showGraph() {
        compose.runOnUiThread {
            compose.activity.setContent {
                nav = rememberNavController()
                MainNavHost(nav)
            }
        }
        compose.waitForIdle()
    }

    private fun go(action: () -> Unit): String {
        compose.runOnUiThread(action)
        compose.waitForIdle()
        val entry = nav.currentBackStackEntry!!
        val route = entry.destination.route!!
        // The route with its arguments filled in, e.g. event/7.
        return entry.arguments?.keySet()?.fold(route) { r, key -> r.replace("{$key}", entry.arguments!!.get(key).toString()) } ?: route
    }

    @Test
    fun navigatorsReachEveryRouteAndBack() {
        showGraph()
        assertEquals("home?tab=dashboard", go {})
        val opened = mapOf(
            6 to "profile", 7 to "water", 8 to "heart-rate", 9 to "winners", 10 to "settings",
            11 to "privacy", 12 to "contact-us", 13 to "user-feedback", 17 to "water/settings", 2 to "water/settings",
        )
        for ((index, route) in opened) {
            assertEquals(route, go { NavigationAction(nav, index)() })
            // Every back index (3-5, 14-16 and any other) pops back to where it came from.
            assertEquals("home?tab=dashboard", go { NavigationAction(nav, 16)() })
        }
        // Opening a screen records its visit for the screen timing.
        assertNotNull(ScreenTimingTracker.records["Settings"]?.startedAt)

        assertEquals("winner/5", go { AnalyticsAction(nav, 1)(5) })
        assertEquals("event/7", go { AnalyticsAction(nav, 2)(7) })
        assertEquals("health-metrics/sleep", go { AnalyticsAction(nav, 3)(HealthMetric.SLEEP) })
        assertNotNull(ScreenTimingTracker.records["EventDetail"]?.startedAt)
    }

    @Test
    fun dashboardIndexClearsTheStack() {
        showGraph()
        go { NavigationAction(nav, 10)() }
        go { NavigationAction(nav, 17)() }
        go { AnalyticsAction(nav, 2)(7) }
        // Index 1 pops back to the start and shows the dashboard tab, with nothing above it.
        assertEquals("home?tab=dashboard", go { NavigationAction(nav, 1)() })
        assertEquals(1, nav.currentBackStack.value.count { it.destination.route != null })
    }
}
