/*
 * Launches the real MainActivity and polls until the container reports its database initialised.
 * The test fails if that takes more than ten seconds.
 */
package app.bootstrap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.TestServer

/** The app's start builds the service container, opens the database and flags it initialised. */
@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startBuildsTheContainerAndFlagsTheDatabase() {
        // Reading the property initialises TestServer before the activity starts.
        TestServer.server
        ActivityScenario.launch(MainActivity::class.java)
        // The check suspends, so each poll wraps it in runBlocking.
        compose.waitUntil(10_000) { runBlocking { AppContainer.ensureDatabaseInitialized() } }
    }
}
