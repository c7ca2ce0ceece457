package auth

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.TestServer

/** A new user passes the onboarding pages and signs in with a phone number and the code the server sent. */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestServer.server
    private val phone = "9121234567"

    /** Runs the main looper while the app waits on the server, until [done] holds (10 s at most). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            compose.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** From the app's start to the code screen: onboarding skipped, number typed, code sent. */
    private fun reachCodeScreen(): String {
        server.latestVersion = 1
        ActivityScenario.launch(MainActivity::class.java)
        waitFor { shown("فعلاً رد شو") }
        compose.onNodeWithText("فعلاً رد شو").performClick()
        waitFor { shown("ادامه") }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(phone)
        compose.onNodeWithText("ادامه").performClick()
        waitFor { shown("کد تایید رو وارد کن") }
        return server.lastCode(phone)!!
    }

    private fun enterCode(code: String) {
        // A paste of the whole code into the first cell fills all five.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(code)
        compose.onNodeWithText("تایید و ورود").performClick()
    }

    @Test
    fun onboardingPhoneAndCodeSignTheUserIn() {
        val code = reachCodeScreen()
        enterCode(code)
        // The gate leaves the auth graph.
        waitFor { !shown("کد تایید رو وارد کن") }
        assertTrue(AppContainer.authRepository.isAuthenticated())
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/auth/login") })
    }
}
