/*
 * Starts the app and sets the recognition state that Play services would leave after a successful
 * registration. It then broadcasts a serialized transition result to the receiver and inspects the
 * movement holder and the services started.
 */
package launcher

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.capabilities.AppCapabilities
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityRecognitionBackend
import com.quavevex.gam_iran.core.activity_recognition.gms.GmsActivityRecognitionReceiver
import com.quavevex.gam_iran.core.step_tracking.engine.ActiveMovementHolder
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/**
 * Play services deliver an activity transition to the app's receiver (Robolectric has no Play
 * services, so the test sends it as they would): the dispatcher records the movement and runs the
 * recovery, which starts the step service that is not running.
 */
@RunWith(AndroidJUnit4::class)
class ActivityTransitionTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun vehicleTransitionReachesTheDispatcher() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Both are granted before start, so the app sees them held from its first check.
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        SignInSteps(compose).start()
        // Drains the services started during launch, so the final check sees only those started
        // after the broadcast.
        while (shadowOf(application).nextStartedService != null) Unit
        // Play services accepted the transition registration (what its success listener records).
        AppCapabilities.markActivityRecognitionAvailable(application, ActivityRecognitionBackend.GMS)
        StepTrackingStateMachine.onRegistrationResult(application, true)

        // An IN_VEHICLE enter event, stamped with the current elapsed-realtime clock in
        // nanoseconds.
        val transition = ActivityTransitionEvent(DetectedActivity.IN_VEHICLE, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos())
        val intent = Intent(application, GmsActivityRecognitionReceiver::class.java)
        // Written under the extra key Play services use for transition results, so the receiver
        // can read it back as an ActivityTransitionResult.
        SafeParcelableSerializer.serializeToIntentExtra(ActivityTransitionResult(listOf(transition)), intent, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")
        application.sendBroadcast(intent)
        // Runs the receiver's onReceive, and any work it posts to the main looper, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ActiveMovementHolder.isInVehicle())
        // Drains every service started since the earlier drain, as class names; a null component
        // maps to null.
        val started = generateSequence { shadowOf(application).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(StepTrackingService::class.java.name in started)
    }
}
