/*
 * Seeds today's step summary above the default goal and a sleep session while sleep tracking stays
 * off, then signs in with the step service running and checks how the dashboard renders both. The
 * rows are written before sign-in, so the dashboard reads them on its first load. The permissions
 * are granted just before sign-in so that the step service can start. Each expected value is built
 * with the app's own Persian number formatter, so its digits match the UI.
 */
package app.home

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** The dashboard's rules: the goal percentage stops at 100, and sleep shows only while tracked. */
@RunWith(AndroidJUnit4::class)
class HomeDashboardRulesTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun stepsPastTheGoalShowAHundredPercentAndUntrackedSleepADash() {
        val today = DateUtils.todayKey()
        runBlocking {
            val db = AppContainer.database
            // 12000 steps against the default 8000 goal is 150 %, and the assertions below expect
            // the shown percentage to be capped at 100.
            db.dailyStepSummaryDao().insertSummary(DailyStepSummaryEntity(date = today, stepCount = 12000, rawStepCount = 12000, caloriesBurned = 480.0, source = "sensor"))
            // Sleep is stored, but sleep tracking is off (the default).
            val end = System.currentTimeMillis()
            // 445 minutes is 7 h 25 min, the value the dashboard would show if tracking were on;
            // the check below expects it to be absent.
            db.getSleepSessionDao().upsert(SleepSessionEntity(sessionId = "night", startTimeEpochMillis = end - 445 * 60_000L, endTimeEpochMillis = end, durationMinutes = 445, wakeDateKey = today))
        }
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        steps.signInWithStepService()

        // Waiting for the step count first makes sure the cards have loaded, so the negative
        // checks below cannot pass on a screen that is still empty.
        steps.waitFor { steps.shown(PersianNumberFormatter.formatInt(12000)) }
        assertTrue(steps.shown(PersianNumberFormatter.formatInt(100) + "٪"))
        assertFalse(steps.shown(PersianNumberFormatter.formatInt(150) + "٪"))
        assertFalse(steps.shown(PersianNumberFormatter.formatInt(7) + ":" + PersianNumberFormatter.formatTwoDigits(25)))
        assertTrue(steps.shown("—"))
    }
}
