/*
 * Signs in against the test server, writes one row each of steps, water, sleep and heart rate for
 * today, schedules the activity sync, and waits until nothing is left unsynced. It then reads the
 * user back from the server to check that each figure arrived as written. The unsynced count
 * across the four repositories serves both as the precondition, 4, and as the signal that the
 * upload is done, 0.
 */
package app.sync

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.bootstrap.AppContainer
import app.bootstrap.SerialTaskRunner
import app.persistence.dao.ActivitySyncScheduler
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** New local health rows go up in one POST users/activities and are marked synced. */
@RunWith(AndroidJUnit4::class)
class HealthUploadTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose, phone = "9121120014")

    /**
     * This sums the unsynced rows of the four repositories that the upload covers.
     */
    private fun unsyncedRows() = runBlocking {
        AppContainer.dailyStepRepository.findUnsynced().size + AppContainer.hydrationDailyRepository.findUnsynced().size +
            AppContainer.sleepSessionRepository.findUnsynced().size + AppContainer.heartRateRepository.findUnsynced().size
    }

    @Test
    fun newStepsWaterSleepAndHeartRateReachTheServerAndAreMarkedSynced() {
        // WorkManager runs the queued upload at once, as a device with the network would.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext(), Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        steps.signIn()
        // The chain after sign-in has imported the (empty) history.
        steps.waitFor { SerialTaskRunner.coldStartDone.get() }
        val today = DateUtils.todayKey()
        val now = System.currentTimeMillis()
        runBlocking {
            AppContainer.dailyStepRepository.upsertDailySummary(today, 7000, 7000, 280.0, "step_tracking_service")
            AppContainer.hydrationDailyRepository.setCupsLogForDay(today, listOf(250, 250, 250, 250), 2000)
            // The 480-minute night ends now and is keyed to wake today, so it lands on today's
            // server day.
            AppContainer.database.getSleepSessionDao().upsert(SleepSessionEntity(sessionId = "night", startTimeEpochMillis = now - 480 * 60_000L, endTimeEpochMillis = now, durationMinutes = 480, wakeDateKey = today))
            AppContainer.database.heartRateReadingDao().insertHeartRateReading(HeartRateReadingEntity(bpm = 88, measuredAtEpochMillis = now))
        }
        // Exactly one unsynced row per table: a row left unsynced by sign-in would push the count
        // above 4.
        assertEquals(4, unsyncedRows())

        ActivitySyncScheduler.scheduleActivitySync(ApplicationProvider.getApplicationContext())
        // Rows are marked synced only after the upload, so a count of 0 means the POST has gone
        // through.
        steps.waitFor { unsyncedRows() == 0 }

        val user = TestServer.server.api.userByPhone(steps.phone)!!
        val day = user.days[today]!!
        assertEquals(7000, day.getAsJsonArray("workouts")[0].asJsonObject.get("value").asInt)
        // Four cups of 250 ml make 1000 ml.
        assertEquals(1000, day.get("waterMl").asInt)
        assertEquals(480, day.get("sleepMinutes").asInt)
        // Only the one reading of 88 was written, so it is the only measurement stored.
        assertEquals(listOf(88), user.measurements.values.map { it.get("bpm").asInt })
    }
}
