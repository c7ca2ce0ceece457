package auth

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.DeviceInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** A session the server no longer refreshes ends: the app logs out and the gate shows sign-in again. */
@RunWith(AndroidJUnit4::class)
class SessionEndTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestServer.server
    private val steps = SignInSteps(compose)
    private val phone = steps.phone

    @Test
    fun aRefusedRefreshSignsTheUserOut() {
        val repository = AppContainer.authRepository
        server.latestVersion = 1
        // 3 s (whole seconds on the server, so at least 2): the dashboard's requests at start must not see a
        // token that expires again between its refresh and the retry.
        server.api.accessTokenSeconds = 3
        runBlocking {
            repository.sendOtp(phone)
            repository.login(DeviceInfoProvider.loginRequest(ApplicationProvider.getApplicationContext(), PhoneValidator.normalize(phone), server.lastCode(phone)!!))
        }
        steps.start()
        assertTrue(compose.onAllNodesWithText("ادامه").fetchSemanticsNodes().isEmpty())
        // The access token expires and the refresh token is one the server never issued.
        AppContainer.tokenStore.saveTokens(AppContainer.tokenStore.accessToken!!, "unknown")
        Thread.sleep(3_100)

        val profile = runBlocking { AppContainer.profileRepository.fetchUserInfo() }

        assertTrue(profile is ApiResult.Failure)
        assertFalse(repository.isAuthenticated())
        steps.waitFor { steps.shown("ادامه") }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/auth/refresh") })
    }
}
