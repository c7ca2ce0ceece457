package testing

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import stubs.server.User

/** The sign-in steps a user takes from the app's start, for the sign-in tests. */
class SignInSteps(
    private val compose: ComposeTestRule,
    val phone: String = "9121234567",
    /** The server profile holds height and weight, so the essential-profile sheet stays shut. */
    private val withHeightAndWeight: Boolean = true,
) {

    private val server = TestServer.server

    /** Runs the main looper while the app waits on the server, until [done] holds (10 s at most). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            compose.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Starts the app and puts off the step-tracking prompts that open over it (once a process). */
    fun start() {
        server.latestVersion = 1
        ActivityScenario.launch(MainActivity::class.java)
        waitFor { shown("بعداً") || shown("فعلاً رد شو") }
        while (shown("بعداً")) {
            compose.onNodeWithText("بعداً").performClick()
            compose.waitForIdle()
        }
    }

    /** Starts the app and skips the onboarding pages: the phone screen shows. */
    fun reachPhoneScreen() {
        start()
        waitFor { shown("فعلاً رد شو") }
        compose.onNodeWithText("فعلاً رد شو").performClick()
        waitFor { shown("ادامه") }
    }

    fun typePhone(digits: String) {
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(digits)
        compose.onNodeWithText("ادامه").performClick()
    }

    /** From the app's start to the code screen; returns the code the server sent. */
    fun reachCodeScreen(): String {
        reachPhoneScreen()
        typePhone(phone)
        waitFor { shown("کد تایید رو وارد کن") }
        return server.lastCode(phone)!!
    }

    fun enterCode(code: String) {
        if (withHeightAndWeight) {
            val mobile = server.api.normalizePhone(phone)
            server.api.users.getOrPut(mobile) { User(5000 + server.api.users.size, mobile) }.profile.apply {
                if (!has("height")) addProperty("height", 170)
                if (!has("weight")) addProperty("weight", 65)
            }
        }
        // A paste of the whole code into the first cell fills all five.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(code)
        compose.onNodeWithText("تایید و ورود").performClick()
    }

    /** From the app's start through sign-in: the signed-in side shows. */
    fun signIn() {
        enterCode(reachCodeScreen())
        waitFor { !shown("کد تایید رو وارد کن") }
    }

    /** Creates and starts the step service the app asked for, as the system would: it loads today's row. */
    fun startedStepService(): ServiceController<StepTrackingService> {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val started = generateSequence { shadowOf(application).nextStartedService }
            .first { it.component?.className == StepTrackingService::class.java.name }
        return Robolectric.buildService(StepTrackingService::class.java, started).create().startCommand(0, 1)
    }

    /** From the app's start through the code, step tracking allowed: the app's step service runs. */
    fun signInWithStepService(): ServiceController<StepTrackingService> {
        val code = reachCodeScreen()
        val service = startedStepService()
        enterCode(code)
        return service
    }
}
