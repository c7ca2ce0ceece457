package auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** A signed-in user who logs out is back on the sign-in screen. */
@RunWith(AndroidJUnit4::class)
class LogoutTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun logoutReturnsToSignIn() {
        steps.signIn()
        runBlocking { AppContainer.authRepository.logout() }
        // Onboarding was dismissed by the login, so the gate opens on the phone screen.
        steps.waitFor { steps.shown("ادامه") }
        assertFalse(AppContainer.authRepository.isAuthenticated())
        assertTrue(TestServer.server.requests.any { it.startsWith("POST /api/v1/auth/logout") })
    }
}
