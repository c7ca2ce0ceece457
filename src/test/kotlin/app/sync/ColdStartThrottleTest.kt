package app.sync

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.bootstrap.SerialTaskRunner
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** MainActivity's start runs the foreground chain (upload included) unless the last run ended under 5 s ago. */
@RunWith(AndroidJUnit4::class)
class ColdStartThrottleTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose, phone = "9121130014")

    private fun uploads() = TestServer.server.requests.count { it.startsWith("POST /api/v1/users/activities") }

    private fun drink(cups: Int) = runBlocking {
        AppContainer.hydrationDailyRepository.setCupsLogForDay(DateUtils.todayKey(), List(cups) { 250 }, 2000)
    }

    @Test
    fun aSecondStartWithinTheThrottleDoesNotRunTheChainAgain() {
        steps.signIn()
        steps.waitFor { SerialTaskRunner.coldStartDone.get() }

        // The last run ended five seconds ago: the next start runs the chain, which uploads the water.
        drink(2)
        val before = uploads()
        SerialTaskRunner.lastRunEndMillis.set(System.currentTimeMillis() - 5_000)
        ActivityScenario.launch(MainActivity::class.java)
        steps.waitFor { uploads() == before + 1 && runBlocking { AppContainer.hydrationDailyRepository.findUnsynced() }.isEmpty() }

        // A run has just ended: a second start leaves the new water unsent.
        drink(3)
        SerialTaskRunner.lastRunEndMillis.set(System.currentTimeMillis())
        ActivityScenario.launch(MainActivity::class.java)
        val end = System.currentTimeMillis() + 2_000
        steps.waitFor { System.currentTimeMillis() > end }
        assertEquals(before + 1, uploads())
        assertEquals(1, runBlocking { AppContainer.hydrationDailyRepository.findUnsynced() }.size)
    }
}
