package launcher

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.steps2.StepRepository
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.receivers.MidnightRolloverReceiver
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** The midnight alarm closes the day: yesterday's row keeps its steps, today starts at 0, the alarm is set again. */
@RunWith(AndroidJUnit4::class)
class StepMidnightRolloverTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    private val zone = TimeZone.getDefault()

    /** The zone is the JVM's own, so the tests that run after this one get theirs back. */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun row(date: String) = runBlocking { AppContainer.dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(date) }

    @Test
    fun midnightClosesTheDayAndSetsTheNextAlarm() {
        // The phone's clock reads the day in the far west; midnight passes when it moves a day east.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        val counter = StepCounter(application)
        steps.start()
        val service = steps.startedStepService()
        val yesterday = DateUtils.todayKey()
        counter.read(10_000, seconds = 1_000)
        steps.waitFor { StepRepository.state.value.lastSensorValue == 10_000L }
        counter.read(10_150, seconds = 1_060)
        steps.waitFor { row(yesterday)?.stepCount == 150 }

        val alarms = shadowOf(application.getSystemService(AlarmManager::class.java))
        fun midnightAlarms() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == MidnightRolloverReceiver::class.java.name
        }
        val tonight = midnightAlarms().single()
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        val today = DateUtils.todayKey()
        alarms.fireAlarm(tonight)
        shadowOf(Looper.getMainLooper()).idle()
        // The receiver asked for the step service's day check; the system delivers it to the running service.
        val check = generateSequence { shadowOf(application).nextStartedService }
            .first { it.action == MidnightAlarmScheduler.ACTION_MIDNIGHT_ROLLOVER }
        service.withIntent(check).startCommand(0, 2)

        steps.waitFor { row(today) != null && StepRepository.state.value.todaySteps == 0 }
        assertEquals(150, row(yesterday)!!.stepCount)
        assertEquals(0, row(today)!!.stepCount)
        val nextMidnight = DateUtils.today().plusDays(1).atStartOfDay(DateUtils.localZone()).toInstant().toEpochMilli()
        assertEquals(nextMidnight, midnightAlarms().single().triggerAtTime)
    }
}
