/*
 * Checks end to end that, with sleep tracking left off, a night of screen broadcasts writes
 * nothing to the sleep tables. Each broadcast is sent under a pinned app clock so the app sees an
 * evening and then a morning, and the After hook restores the system clock so later tests do not
 * inherit a fixed instant.
 */
package app.sleep

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** With sleep tracking off (the default), a night of screen events leaves no trace. */
@RunWith(AndroidJUnit4::class)
class SleepTrackingOffTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val zone = DateUtils.localZone()

    private fun screen(action: String, time: LocalDateTime) {
        // Fixing DateUtils.clock at the event's local time makes the receiver see this moment as
        // now, until the next call or the After hook.
        DateUtils.clock = Clock.fixed(time.atZone(zone).toInstant(), zone)
        application.sendBroadcast(Intent(action))
        // Nothing shows when the receiver is done: it is given a second.
        val end = System.currentTimeMillis() + 1_000
        steps.waitFor { System.currentTimeMillis() > end }
    }

    @After
    fun systemClock() {
        DateUtils.clock = Clock.systemDefaultZone()
    }

    @Test
    fun screenEventsRecordNothing() {
        val today = LocalDate.now(zone)
        // Both permissions are granted up front, so the sign-in with the step service starts with
        // them already held.
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        steps.signInWithStepService()
        screen(Intent.ACTION_SCREEN_OFF, today.minusDays(1).atTime(23, 10))
        screen(Intent.ACTION_SCREEN_ON, today.atTime(7, 5))
        val db = AppContainer.database
        // getSince(0) covers every raw event from the epoch on, so any single write would fail
        // this check.
        assertTrue(runBlocking { db.getSleepRawEventDao().getSince(0) }.isEmpty())
        // The session would be keyed by its wake date, today, the morning of the screen-on.
        assertTrue(runBlocking { db.getSleepSessionDao().getByWakeDate(DateUtils.formatLocalDate(today)) }.isEmpty())
    }
}
