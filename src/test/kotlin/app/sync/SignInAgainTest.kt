/*
 * Two server users hold the same past date with different step counts. The test signs in as the
 * first, logs out, and then signs in as the second through the phone and code screens, all in one
 * process. The local step row for that date shows whose history is loaded.
 */
package app.sync

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.User
import testing.SignInSteps
import testing.TestServer

/** After a logout, the next user who signs in in the same process gets their own history. */
@RunWith(AndroidJUnit4::class)
class SignInAgainTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose, phone = "9121140014")

    private fun stepsOn(date: String) = runBlocking { AppContainer.dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(date)?.stepCount }

    @Test
    fun logoutThenANewSignInImportsTheNewUsersHistory() {
        // A day in a past year, so its step row can only come from the history import.
        val lastYear = LocalDate.of(DateUtils.today().year - 1, 5, 1)
        val key = DateUtils.formatLocalDate(lastYear)
        TestServer.server.api.users["09121140014"] = User(9114, "09121140014").apply { days[key] = serverDay(lastYear, 2500) }
        TestServer.server.api.users["09121150014"] = User(9115, "09121150014").apply { days[key] = serverDay(lastYear, 4100) }

        steps.signIn()
        steps.waitFor { stepsOn(key) == 2500 }
        runBlocking { AppContainer.authRepository.logout() }
        steps.waitFor { steps.shown("ادامه") }
        // Logout removes the imported row, so a stale 2500 cannot later pass for the second user's
        // figure.
        assertNull(stepsOn(key))

        steps.typePhone("9121150014")
        steps.waitFor { steps.shown("کد تایید رو وارد کن") }
        // The code is the one the test server last issued for that phone.
        steps.enterCode(TestServer.server.lastCode("9121150014")!!)
        steps.waitFor { stepsOn(key) == 4100 }
    }
}
