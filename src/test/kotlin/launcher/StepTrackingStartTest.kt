/*
 * Handles the two runtime prompts in order. For each one, it taps the button, reads the request
 * the activity made, grants those permissions on the shadow application and sends the activity an
 * all-granted result, as the system dialog would. It then puts off the remaining prompts and
 * checks that the step service was started exactly once.
 */
package launcher

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import android.app.Application
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.TestServer

/**
 * The user grants the runtime permissions in the system dialog and puts the settings prompts off:
 * the prompts' callback then starts the step service.
 */
@RunWith(AndroidJUnit4::class)
class StepTrackingStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun grantingThePermissionsStartsStepTracking() {
        // Kept for its effect: whatever the getter of TestServer.server sets up exists before the
        // launch.
        TestServer.server
        val application = ApplicationProvider.getApplicationContext<Application>()
        val scenario = ActivityScenario.launch(MainActivity::class.java)

        // The order matters: assertExists fails if the notification prompt does not follow the
        // activity prompt once that one is granted.
        for (title in listOf("دسترسی فعالیت بدنی", "اجازهٔ نمایش اعلان")) {
            compose.onNodeWithText(title).assertExists()
            compose.onNodeWithText("ادامه").performClick()
            scenario.onActivity { activity ->
                val request = shadowOf(activity).lastRequestedPermission
                // Granting before the callback means any permission check the activity makes while
                // handling the result already sees the permissions as granted.
                shadowOf(application).grantPermissions(*request.requestedPermissions)
                // The results array has one PERMISSION_GRANTED per requested permission, for
                // example IntArray(1) for a single permission.
                activity.onRequestPermissionsResult(
                    request.requestCode,
                    request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED },
                )
            }
            // Lets the next prompt compose before the loop looks for its title.
            compose.waitForIdle()
        }
        // The settings prompts (battery optimisation, …) are put off.
        while (compose.onAllNodesWithText("بعداً").fetchSemanticsNodes().isNotEmpty()) {
            compose.onNodeWithText("بعداً").performClick()
            compose.waitForIdle()
        }

        val started = generateSequence { shadowOf(application).nextStartedService }
            .map { it.component?.className }
            .toList()
        // Filtering to the service's name and comparing with a one-item list checks for exactly
        // one start, while other started services are ignored.
        assertEquals(listOf(StepTrackingService::class.java.name), started.filter { it == StepTrackingService::class.java.name })
    }
}
