/*
 * Launches the main activity with no permission granted and confirms that the activity-permission
 * prompt shows. It then clicks the put-off button until no node with that text is left. It checks
 * that no started-service intent names the step service.
 */
package launcher

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.TestServer

/** Every prompt put off: the prompts end, but without the activity permission no step service starts. */
@RunWith(AndroidJUnit4::class)
class StepTrackingRefusedTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun refusedPermissionStartsNoStepService() {
        // The read of TestServer.server is kept for its effect: whatever its getter sets up exists
        // before the launch.
        TestServer.server
        val application = ApplicationProvider.getApplicationContext<Application>()
        ActivityScenario.launch(MainActivity::class.java)

        compose.onNodeWithText("دسترسی فعالیت بدنی").assertExists()
        // One click can open the next prompt, so the count is taken again after each idle; the
        // loop ends only when no such button remains.
        while (compose.onAllNodesWithText("بعداً").fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("بعداً").performClick()
            compose.waitForIdle()
        }

        // Intents without a component map to null and never match the service's class name.
        val started = generateSequence { shadowOf(application).nextStartedService }
            .map { it.component?.className }
            .toList()
        assertFalse(StepTrackingService::class.java.name in started)
    }
}
