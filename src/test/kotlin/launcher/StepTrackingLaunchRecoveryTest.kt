/*
 * Grants both permissions, starts the app and groups every scheduled alarm by the receiver class
 * its pending intent names. It checks two things: one watchdog alarm that wakes the device on
 * elapsed realtime and repeats hourly, and exactly one midnight alarm.
 */
package launcher

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.core.step_tracking.service.receivers.MidnightRolloverReceiver
import com.quavevex.gam_iran.core.step_tracking.service.receivers.StepTrackingAlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** The app's launch with step tracking allowed arms the hourly watchdog and the midnight alarm. */
@RunWith(AndroidJUnit4::class)
class StepTrackingLaunchRecoveryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launchArmsTheWatchdogAndTheMidnightAlarm() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        SignInSteps(compose).start()

        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .groupBy { shadowOf(it.operation).savedIntent.component?.className }
        // getValue throws if no alarm targets the watchdog receiver; single fails if there are
        // two.
        val watchdog = alarms.getValue(StepTrackingAlarmReceiver::class.java.name).single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, watchdog.type)
        // 60 × 60 × 1000 = 3,600,000 ms, one hour.
        assertEquals(60 * 60 * 1000L, watchdog.interval)
        assertEquals(1, alarms.getValue(MidnightRolloverReceiver::class.java.name).size)
    }
}
