/*
 * Starts the app with both permissions granted, destroys the step service it started and empties
 * the queue of started-service intents. It then sends the boot broadcast and idles the main looper
 * so the receiver runs. It checks that the step service is among the services started after that.
 */
package launcher

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** Step tracking was on and its service is gone: the boot broadcast starts it again. */
@RunWith(AndroidJUnit4::class)
class StepTrackingBootRecoveryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bootRestartsTheStoppedStepService() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        val steps = SignInSteps(compose)
        steps.start()
        steps.startedStepService().destroy()
        // Each read of nextStartedService removes one intent, so the empty-bodied loop drains the
        // queue; intents found later can only come from the boot broadcast.
        while (shadowOf(application).nextStartedService != null) Unit

        application.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()

        // The component is null for intents that name no class, and such entries never match.
        val started = generateSequence { shadowOf(application).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(StepTrackingService::class.java.name in started)
    }
}
