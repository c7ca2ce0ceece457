package launcher

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.steps2.StepRepository
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.step_tracking.engine.NotificationEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import testing.SignInSteps

/**
 * Both permissions granted: the step counter's readings raise today's count in the live state, in
 * daily_step_summary, in the ongoing notification on its channel and on the dashboard.
 */
@RunWith(AndroidJUnit4::class)
class StepCountingTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun stepCounterReadingsRaiseTodaysCount() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        val counter = StepCounter(application)

        steps.signInWithStepService()
        steps.waitFor { !steps.shown("کد تایید رو وارد کن") }

        // The first reading anchors the counter's total since boot; 150 steps in the next minute count.
        counter.read(10_000, seconds = 1_000)
        steps.waitFor { StepRepository.state.value.lastSensorValue == 10_000L }
        counter.read(10_150, seconds = 1_060)

        val today = DateUtils.todayKey()
        steps.waitFor { runBlocking { AppContainer.dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(today) }?.stepCount == 150 }
        assertEquals(150, StepRepository.state.value.todaySteps)

        val notifications = application.getSystemService(NotificationManager::class.java)!!
        assertNotNull(notifications.getNotificationChannel(NotificationEngine.CHANNEL_ID))
        val notification = shadowOf(notifications).getNotification(1001)
        assertEquals(NotificationEngine.CHANNEL_ID, notification.channelId)
        assertEquals(application.getString(R.string.notification_text_steps, "150"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        steps.waitFor { steps.shown(PersianNumberFormatter.formatInt(150)) }
    }
}

/** The phone's step counter (Robolectric's sensor manager has none): readings go to the app's listeners. */
class StepCounter(application: Application) {
    private val sensors = shadowOf(application.getSystemService(SensorManager::class.java))
    private val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }

    /** The counter's total since boot at [seconds] of uptime. */
    fun read(total: Int, seconds: Long) = sensors.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(total.toFloat()))
            .setTimestamp(seconds * 1_000_000_000L).build(),
    )
}
