/*
 * Launches the main activity with no permission granted and checks that the activity-permission
 * prompt shows. It taps the prompt's button and checks that the activity's last permission request
 * asked for ACTIVITY_RECOGNITION alone.
 */
package launcher

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.TestServer

/** At the app's start, without the activity permission, the step-tracking prompts ask for it. */
@RunWith(AndroidJUnit4::class)
class StepTrackingPromptTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun missingActivityPermissionIsAskedFor() {
        // The read of TestServer.server is kept only for its effect: whatever its getter sets up
        // exists before the activity launches.
        TestServer.server
        val scenario = ActivityScenario.launch(MainActivity::class.java)

        compose.onNodeWithText("دسترسی فعالیت بدنی").assertExists()
        compose.onNodeWithText("ادامه").performClick()

        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // The array must match exactly, so a request that also bundled the notification
            // permission fails.
            assertArrayEquals(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), request.requestedPermissions)
        }
    }
}
