/*
 * Signs in with a one-second access token and waits past its expiry. It then checks that a profile
 * call still succeeds through a refresh that replaces the stored token.
 */
package auth

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.DeviceInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.TestServer

/** A signed-in session whose access token has expired: the 401 is answered by a refresh and the call is repeated. */
@RunWith(AndroidJUnit4::class)
class SessionRefreshTest {

    private val server = TestServer.server
    private val phone = "9121234567"

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRepeated() = runBlocking {
        val repository = AppContainer.authRepository
        server.api.accessTokenSeconds = 1
        repository.sendOtp(phone)
        val code = server.lastCode(phone)!!
        repository.login(DeviceInfoProvider.loginRequest(ApplicationProvider.getApplicationContext(), PhoneValidator.normalize(phone), code))
        // Tokens issued from here on last an hour, including the refreshed one, so the repeated
        // call cannot expire again.
        server.api.accessTokenSeconds = 3600
        val expired = AppContainer.tokenStore.accessToken
        // This waits longer than two seconds, so the one-second token has expired even if the
        // server counts lifetimes in whole seconds.
        Thread.sleep(2_100)

        val profile = AppContainer.profileRepository.fetchUserInfo()

        assertTrue(profile is ApiResult.Success)
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/auth/refresh") })
        assertNotEquals(expired, AppContainer.tokenStore.accessToken)
        assertTrue(repository.isAuthenticated())
    }
}
