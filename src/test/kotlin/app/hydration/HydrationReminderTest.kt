package app.hydration

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.hydration.HydrationReminderWorker
import com.quavevex.gam_iran.core.shared.date.DateUtils
import hydration.HydrationConfig
import hydration.ReminderMode
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The reminder work as WorkManager runs it, under the settings the water screen saves (time mode,
 * 500 ml goal), and the drink action of the notification it posts.
 */
@RunWith(AndroidJUnit4::class)
class HydrationReminderTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notificationManager = context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun reminder() = shadowOf(notificationManager).getNotification(2001)

    /** The clock time [minutes] from now, as the settings store it. */
    private fun hhmm(minutes: Long) = LocalTime.now(DateUtils.localZone()).plusMinutes(minutes).format(DateUtils.TIME_HH_MM)

    /** Saves the settings locally with the reminder channel they pick, as the settings' save does. */
    private fun settings(fromTime: String, toTime: String, soundOn: Boolean = true) {
        val config = HydrationConfig(goalMl = 500, fromTime = fromTime, toTime = toTime, mode = ReminderMode.TIME, soundOn = soundOn)
        AppContainer.waterRepository.saveSettings(config)
        AppContainer.waterRepository.playReminderSound(config)
    }

    private fun runWorker() {
        val worker = TestListenableWorkerBuilder<HydrationReminderWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
    }

    private fun todayMl() = runBlocking { AppContainer.hydrationDailyRepository.getToday() }?.consumedMl ?: 0

    @Test
    fun reminderInTheWindowBelowTheGoalIsPostedAndItsDrinkActionLogsACup() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        // The window starts in an hour: no reminder.
        settings(hhmm(60), hhmm(120))
        runWorker()
        assertNull(reminder())

        // Inside the window with nothing drunk: notification 2001, silent with the sound off, else
        // on the sound's channel.
        settings(hhmm(-60), hhmm(60), soundOn = false)
        runWorker()
        assertEquals("hydration_reminder_silent", reminder()?.channelId)
        settings(hhmm(-60), hhmm(60))
        runWorker()
        val posted = reminder()
        assertNotNull(posted)
        assertEquals("hydration_reminder_drop1", posted!!.channelId)
        assertNotNull(notificationManager.getNotificationChannel(posted.channelId))

        // Its drink action logs one 250 ml cup and takes the notification away.
        posted.actions.single().actionIntent.send()
        val end = System.currentTimeMillis() + 10_000
        while (todayMl() != 250 || reminder() != null) {
            check(System.currentTimeMillis() < end) { "drink not logged in 10 s" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // A second cup reaches the 500 ml goal: no reminder.
        runBlocking { AppContainer.waterRepository.addDefaultCup() }
        runWorker()
        assertNull(reminder())
    }
}
