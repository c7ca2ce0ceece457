package app.hydration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.hydration.HydrationReminderEvaluator
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import storage.HydrationStore

/** The reminder rules the worker asks: the activity mode's step interval and gap, a window past midnight. */
@RunWith(AndroidJUnit4::class)
class HydrationReminderRulesTest {

    private val store = HydrationStore(ApplicationProvider.getApplicationContext<Context>())
    private var steps = 0
    private var nowMs = 0L
    private val evaluator = HydrationReminderEvaluator(store, AppContainer.hydrationDailyRepository, { steps }, nowMs = { nowMs })

    private fun due(at: LocalTime = LocalTime.NOON) = runBlocking { evaluator.shouldShowReminder(at) }

    @Test
    fun activityModeRemindsEachStepIntervalAtMostHalfHourlyAndTheWindowMayWrapPastMidnight() {
        store.prefs.edit().putString("hydration.mode", "activity").putInt("hydration.stepInterval", 2000).commit()
        // The day's first check only takes the baseline, 1000 steps.
        steps = 1000
        nowMs = 1_000_000
        assertEquals(false, due())
        // 1999 steps on: not yet; 2000 on: due, and the baseline moves to 3000.
        steps = 2999
        assertEquals(false, due())
        steps = 3000
        assertEquals(true, due())
        // Another 2000 steps within half an hour of the reminder: not due; after it, due.
        steps = 5000
        nowMs += 29 * 60_000L
        assertEquals(false, due())
        nowMs += 60_000L
        assertEquals(true, due())

        // Time mode with a 22:00-06:00 window: due at 23:30 and 05:00, not at noon.
        store.prefs.edit().putString("hydration.mode", "time").putString("hydration.fromTime", "22:00").putString("hydration.toTime", "06:00").commit()
        assertEquals(listOf(true, true, false), listOf(LocalTime.of(23, 30), LocalTime.of(5, 0), LocalTime.NOON).map { due(it) })
    }
}
