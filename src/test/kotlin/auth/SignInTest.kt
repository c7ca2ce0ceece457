package auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** A new user passes the onboarding pages and signs in with a phone number and the code the server sent. */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun onboardingPhoneAndCodeSignTheUserIn() {
        steps.enterCode(steps.reachCodeScreen())
        // The gate leaves the auth graph.
        steps.waitFor { !steps.shown("کد تایید رو وارد کن") }
        assertTrue(AppContainer.authRepository.isAuthenticated())
        assertTrue(TestServer.server.requests.any { it.startsWith("POST /api/v1/auth/login") })
    }
}
