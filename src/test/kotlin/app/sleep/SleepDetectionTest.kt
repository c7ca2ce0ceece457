package app.sleep

import android.Manifest
import android.app.Application
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.Clock
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps
import tracking.SleepTrackingStore

/**
 * With sleep tracking on, the screen going off and on as the system broadcasts it to the receiver
 * the step service registers; the app's clock is moved to each event's time.
 */
@RunWith(AndroidJUnit4::class)
class SleepDetectionTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val zone = DateUtils.localZone()
    // The app starts on the day of the evening (the real date), so the night wakes the day after.
    private val yesterday = LocalDate.now(zone)
    private val today = yesterday.plusDays(1)

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    private fun rawEvents() = runBlocking { AppContainer.database.getSleepRawEventDao().getSince(0) }.size

    private fun nights(wakeDate: LocalDate) =
        runBlocking { AppContainer.database.getSleepSessionDao().getByWakeDate(DateUtils.formatLocalDate(wakeDate)) }

    private fun setClock(time: LocalDateTime) {
        DateUtils.clock = Clock.fixed(time.atZone(zone).toInstant(), zone)
    }

    /** The screen goes off or on at [time]; returns once the app has stored the event. */
    private fun screen(action: String, time: LocalDateTime) {
        setClock(time)
        val before = rawEvents()
        application.sendBroadcast(Intent(action))
        steps.waitFor { rawEvents() > before }
    }

    @After
    fun systemClock() {
        DateUtils.clock = Clock.systemDefaultZone()
    }

    @Test
    fun aNightOfScreenOffAndOnShowsOnTheDashboardAndTheHealthScreen() {
        setClock(yesterday.atTime(13, 0))
        SleepTrackingStore(application).setTrackingEnabled(true)
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        steps.signInWithStepService()
        steps.waitFor { steps.shown("گام از " + fa(8000)) }

        // Off over the afternoon: outside the 20:00-06:00 window, so no session however long.
        screen(Intent.ACTION_SCREEN_OFF, yesterday.atTime(14, 5))
        screen(Intent.ACTION_SCREEN_ON, yesterday.atTime(18, 30))
        // The night: off at 23:10, a short look at 03:00 that does not cut it, on at 07:05 after
        // the 06:00 cutoff.
        screen(Intent.ACTION_SCREEN_OFF, yesterday.atTime(23, 10))
        screen(Intent.ACTION_SCREEN_ON, today.atTime(3, 0))
        screen(Intent.ACTION_SCREEN_OFF, today.atTime(3, 2))
        screen(Intent.ACTION_SCREEN_ON, today.atTime(7, 5))

        steps.waitFor { nights(today).isNotEmpty() }
        assertEquals(listOf(475L), nights(today).map { it.durationMinutes })
        assertTrue(nights(yesterday).isEmpty())

        // The dashboard, which the app bound to the night that woke on its first day, follows the
        // date past midnight and shows this night: 7 h 55 min.
        val night = fa(7) + ":" + PersianNumberFormatter.formatTwoDigits(55)
        steps.waitFor { steps.shown(night) }

        // The health screen's sleep chart shows it too.
        compose.onAllNodesWithText("گام از " + fa(8000)).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("میانگین") }
        compose.onAllNodesWithText("خواب").onFirst().performClick()
        steps.waitFor { steps.shown("ثبت خواب") }
        assertTrue(steps.shown(night))
    }
}
