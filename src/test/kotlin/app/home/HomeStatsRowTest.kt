/*
 * Hosts the app's navigation graph directly in MainActivity and checks the dashboard's three stat
 * cards. Each label's click must land on its own route, and each label must be drawn dark enough
 * to read. The navigation check reads the controller captured during composition and rebuilds the
 * concrete route by substituting the metric argument. It then pops back, so the next card is
 * opened from the same screen.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.factories.MainNavHost
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The dashboard's stats row (app/route/ui drawStatsRow): each card opens its own route, though
 * drawStatsRow and StatsRowContent take the three click handlers in different orders.
 */
@RunWith(AndroidJUnit4::class)
class HomeStatsRowTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachStatCardOpensItsRoute() {
        // Assigned inside setContent on the UI thread; it is read only after waitUntil has seen
        // content, so it is set by then.
        lateinit var nav: NavHostController
        compose.runOnUiThread {
            compose.activity.setContent {
                nav = rememberNavController()
                MainNavHost(nav)
            }
        }
        // Returns the route reached by tapping the label: health-metrics/{metric} with metric
        // sleep becomes health-metrics/sleep, and a route without the placeholder is returned
        // unchanged.
        fun open(label: String): String {
            compose.waitUntil(5_000) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(label).performClick()
            compose.waitForIdle()
            val entry = nav.currentBackStackEntry!!
            val route = entry.destination.route!!.replace("{metric}", entry.arguments?.getString("metric").orEmpty())
            // Popping back restores the dashboard, so the next call finds its label.
            compose.runOnUiThread { nav.popBackStack() }
            compose.waitForIdle()
            return route
        }
        assertEquals("health-metrics/calories", open("KCAL"))
        assertEquals("heart-rate", open("BPM"))
        assertEquals("health-metrics/sleep", open("SLEEP"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachCardsLabelIsDrawnInItsAccentOverItsLightBackground() {
        // No controller is kept here, because this test only looks at drawing.
        compose.runOnUiThread { compose.activity.setContent { MainNavHost(rememberNavController()) } }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("SLEEP").fetchSemanticsNodes().isNotEmpty() }
        val screen = compose.activity.window.decorView
        // The whole decor view is drawn into an offscreen ARGB bitmap; the NATIVE graphics mode
        // makes this drawing produce real pixels.
        val image = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { screen.draw(Canvas(image)) }
        for (label in listOf("KCAL", "BPM", "SLEEP")) {
            // The unmerged tree gives the text node's own bounds rather than the whole card's, so
            // only the label's area is sampled.
            val box = compose.onNodeWithText(label, useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
            val pixels = IntArray(box.width.toInt() * box.height.toInt())
            image.getPixels(pixels, 0, box.width.toInt(), box.left.toInt(), box.top.toInt(), box.width.toInt(), box.height.toInt())
            // The darkest pixel is the label's ink; drawn in the card's own light colour it would not stand out.
            val darkest = pixels.minOf { Color.luminance(it) }
            // Luminance runs from 0 (black) to 1 (white); a value under 0.4 means some pixel is
            // clearly darker than a light card background.
            assertTrue("$label darkest luminance $darkest", darkest < 0.4f)
        }
    }
}
