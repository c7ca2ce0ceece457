/*
 * Drives the sign-in screens through the shared steps and checks the stub server's request log for
 * two refusals.
 */
package auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** What sign-in refuses: a wrong code (the server's message shows) and a malformed number (nothing is sent). */
@RunWith(AndroidJUnit4::class)
class SignInRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val code = steps.reachCodeScreen()
        // Any five digits other than the server's code will do; 11111 is used only when the real
        // code happens to be 00000.
        steps.enterCode(if (code == "00000") "11111" else "00000")
        steps.waitFor { steps.shown("کد تایید نادرست است.") }
        assertFalse(AppContainer.authRepository.isAuthenticated())
    }

    @Test
    fun aMalformedNumberSendsNothing() {
        steps.reachPhoneScreen()
        // The log is cleared after the phone screen is reached, so only requests caused by typing
        // count.
        server.requests.clear()
        // Nine digits starting with 8, which canSubmit rejects on both counts.
        steps.typePhone("812345678")
        compose.waitForIdle()
        assertEquals(emptyList<String>(), server.requests.filter { it.contains("auth/otp") })
        assertTrue(steps.shown("ادامه"))
    }
}
