/*
 * Sets the version the test server reports before each launch and looks for the forced-update
 * button by its label. With version 2 the button must appear within ten seconds. With version 1 it
 * must be absent once the app has asked for app-versions.
 */
package app.bootstrap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.TestServer

/** At start the app asks the server for the store's version and gates the content on it. */
@RunWith(AndroidJUnit4::class)
class VersionGateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestServer.server
    private val updateButton = "به‌روزرسانی کنید"

    @Test
    fun newerStoreVersionShowsTheForcedUpdate() {
        server.latestVersion = 2
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(updateButton).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun sameStoreVersionLeavesTheContent() {
        server.latestVersion = 1
        // Clearing the log makes the wait below match this launch's request, not an earlier one.
        server.requests.clear()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(10_000) { server.requests.any { it.startsWith("GET /api/v1/app-versions") } }
        // Lets the UI settle after the response before the button's absence is checked.
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText(updateButton).fetchSemanticsNodes().size)
    }
}
