/*
 * Drives the step-tracking receivers with broadcasts and idles the main looper so they run. It
 * reads what they started from the shadow application's queue of started services. One test marks
 * a created service as running, cancels the midnight alarm and ticks the watchdog. Another changes
 * the JVM's default zone and sends the time-zone broadcast. A third switches tracking intent off
 * before the tick. Both permissions are granted before each test.
 */
package launcher

import android.Manifest
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.steps.StepTrackingBootstrap
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import com.quavevex.gam_iran.core.step_tracking.service.receivers.MidnightRolloverReceiver
import com.quavevex.gam_iran.core.step_tracking.service.receivers.StepTrackingAlarmReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone
import tracking.TrackingIntent

/**
 * What the hourly watchdog does (a running service only keeps the day boundary; tracking switched
 * off stays off) and what a time-zone change does (the midnight alarm moves, the day is checked).
 */
@RunWith(AndroidJUnit4::class)
class StepTrackingRecoveryRulesTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Draining: each call returns and removes every queued intent, so a later call sees only
     * services started since.
     */
    private fun startedServices() = generateSequence { shadowOf(application).nextStartedService }.toList()

    /**
     * Sends the broadcast the hourly alarm would deliver, addressed to the watchdog receiver by
     * class, then idles the looper so its onReceive runs.
     */
    private fun watchdogTick() {
        application.sendBroadcast(Intent(application, StepTrackingAlarmReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun allowStepTracking() {
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun watchdogOnARunningServiceRearmsMidnightAndChecksTheDay() {
        StepTrackingBootstrap(application).start()
        // single() fails if the bootstrap queued more or fewer than one start; the service is
        // created but never given a start command.
        Robolectric.buildService(StepTrackingService::class.java, startedServices().single()).create()
        // The system lists the service as running.
        shadowOf(application.getSystemService(ActivityManager::class.java)).setServices(
            listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(application, StepTrackingService::class.java) }),
        )
        // With the alarm cancelled, a midnight alarm found after the tick can only have been set
        // by the watchdog.
        MidnightAlarmScheduler.cancel(application)

        watchdogTick()

        // The exact list shows that the watchdog asked only for the day check and did not start
        // the running service afresh.
        assertEquals(listOf(MidnightAlarmScheduler.ACTION_MIDNIGHT_ROLLOVER), startedServices().map { it.action })
        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The count must be exactly one, so a duplicate midnight alarm fails.
        assertEquals(1, alarms.count { shadowOf(it.operation).savedIntent.component?.className == MidnightRolloverReceiver::class.java.name })
    }

    @Test
    fun timeZoneChangeMovesTheMidnightAlarmAndChecksTheDay() {
        StepTrackingBootstrap(application).start()
        // Drains the bootstrap's starts so the check below sees only those caused by the zone
        // change.
        startedServices()
        // The JVM default zone is saved here and put back at the end of the test.
        val zone = TimeZone.getDefault()
        // Etc zones invert the sign, so GMT-14 is UTC+14; the local day moves forward compared
        // with most default zones.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))

        application.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()

        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java)).scheduledAlarms
        val midnight = alarms.single { shadowOf(it.operation).savedIntent.component?.className == MidnightRolloverReceiver::class.java.name }
        // The expected trigger is the next local midnight computed in the new zone, so an alarm
        // left at the old zone's midnight fails.
        assertEquals(DateUtils.today().plusDays(1).atStartOfDay(DateUtils.localZone()).toInstant().toEpochMilli(), midnight.triggerAtTime)
        // Membership, not equality: other services may also be started by the zone change.
        assertTrue(MidnightAlarmScheduler.ACTION_MIDNIGHT_ROLLOVER in startedServices().map { it.action })
        TimeZone.setDefault(zone)
    }

    @Test
    fun watchdogLeavesTrackingThatWasSwitchedOff() {
        // Tracking is marked off, and nothing starts the bootstrap in this test.
        StepTrackingStateMachine.setTrackingIntent(application, TrackingIntent.DISABLED)

        watchdogTick()

        // Nothing at all may be started by the tick.
        assertEquals(emptyList<Intent>(), startedServices())
        // The tick must leave the stored intent switched off rather than turning it back on.
        assertFalse(StepTrackingStateMachine.isTrackingIntentEnabled(application))
    }
}
