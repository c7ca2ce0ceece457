package app.sleep

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import tracking.SleepTrackingStore

/** The coordinator's rules for a night still open when the flush (cold start, sync) runs, and for a short one. */
@RunWith(AndroidJUnit4::class)
class SleepRulesTest {

    private val zone = DateUtils.localZone()
    private val evening = LocalDate.now(zone)

    private fun at(date: LocalDate, hour: Int, minute: Int = 0): Instant = date.atTime(hour, minute).atZone(zone).toInstant()

    private fun nights(wakeDate: LocalDate) =
        runBlocking { AppContainer.database.getSleepSessionDao().getByWakeDate(DateUtils.formatLocalDate(wakeDate)) }
            .map { it.durationMinutes }

    @Test
    fun anOpenNightIsClosedOnlyByAFlushAfterTheCutoffAndANightUnderThreeHoursIsDropped() {
        SleepTrackingStore(ApplicationProvider.getApplicationContext<Context>()).setTrackingEnabled(true)
        val coordinator = AppContainer.sleepTrackingCoordinator
        val morning = evening.plusDays(1)
        runBlocking {
            coordinator.ingestScreenOff(at(evening, 23))
            // At 03:00 the night is left open.
            coordinator.flushInProgressIfNeeded(at(morning, 3))
        }
        assertEquals(emptyList<Long>(), nights(morning))
        // At 09:00, after the 06:00 cutoff, it is closed there: 10 h.
        runBlocking { coordinator.flushInProgressIfNeeded(at(morning, 9)) }
        assertEquals(listOf(600L), nights(morning))

        // 04:00 to 06:30 is 2 h 30 min, under the 3 h minimum.
        val next = morning.plusDays(1)
        runBlocking {
            coordinator.ingestScreenOff(at(next, 4))
            coordinator.ingestScreenOn(at(next, 6, 30))
        }
        assertEquals(emptyList<Long>(), nights(next))
    }
}
