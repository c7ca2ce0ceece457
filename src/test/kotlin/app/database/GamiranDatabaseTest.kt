package app.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.quavevex.gam_iran.core.persistence.GamiranDatabase
import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository
import com.quavevex.gam_iran.core.persistence.entity.PendingLogEntity
import com.quavevex.gam_iran.core.workout.CalorieCalculator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The database the container builds (its schema from the generated delegate, no annotation
 * processor) opens with its version-11 schema, and the app_meta and pending_log DAOs read back
 * what they wrote.
 */
@RunWith(AndroidJUnit4::class)
class GamiranDatabaseTest {

    @Test
    fun schemaOpensAndDaosRoundTrip() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = Room.inMemoryDatabaseBuilder(context, GamiranDatabase::class.java).build()
        assertEquals(11, database.openHelper.writableDatabase.version)

        val meta = AppMetaStore(database.appMetaDao())
        meta.writeBoolean("db_initialized", true)
        assertTrue(meta.readBoolean("db_initialized"))

        val logs = database.pendingLogDao()
        val id = logs.enqueue(PendingLogEntity(0L, 2, "device", "boom", null, 1L, 0, 0L))
        val ready = logs.loadReady(limit = 20, now = 10L)
        assertEquals(listOf("boom"), ready.map { it.message })
        // A rescheduled entry waits until its retry time.
        logs.upsert(ready.single().copy(attemptCount = 1, nextRetryAt = 100L))
        assertEquals(0, logs.loadReady(limit = 20, now = 10L).size)
        logs.delete(listOf(id))
        assertEquals(0, logs.loadReady(limit = 20, now = 1_000L).size)
        database.close()
    }

    @Test
    fun aPastDayWithMoreOnTheDeviceThanTheServerSentIsStillToUpload() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = Room.inMemoryDatabaseBuilder(context, GamiranDatabase::class.java).build()
        val steps = DailyStepSyncManager(database.dailyStepSummaryDao(), CalorieCalculator(context))
        val water = HydrationDailyRepository(database.hydrationDailyDao(), Gson())
        val day = "2025-05-05"
        // Counted on the device, then the history import brings the server's lower figures for the day.
        steps.upsertDailySummary(day, 5000, 5000, 200.0, "step_tracking_service")
        steps.ensureFromServer(day, 3000, 120)
        water.setCupsLogForDay(day, listOf(250, 250, 250), 2000)
        water.ingestServerDay(day, 250, 2000, 250)
        // The higher local totals are kept and still wait for the upload.
        assertEquals(listOf(5000), steps.findUnsynced().map { it.stepCount })
        assertEquals(listOf(750), water.findUnsynced().map { it.consumedMl })
        database.close()
    }

    @Test
    fun aCupAddedWhileTheDayIsUploadingStillWaitsForTheNextUpload() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = Room.inMemoryDatabaseBuilder(context, GamiranDatabase::class.java).build()
        val water = HydrationDailyRepository(database.hydrationDailyDao(), Gson())
        // The upload reads the day with one cup; a second cup is logged before it answers.
        water.setCupsLogForDay("2025-05-05", listOf(250), 2000)
        val sent = water.findUnsynced()
        water.setCupsLogForDay("2025-05-05", listOf(250, 250), 2000)
        water.markSynced(sent)
        assertEquals(listOf(500), water.findUnsynced().map { it.consumedMl })
        database.close()
    }
}
