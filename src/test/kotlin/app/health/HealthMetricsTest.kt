package app.health

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** The dashboard's cards open the health metrics screen, whose figures come from the database rows. */
@RunWith(AndroidJUnit4::class)
class HealthMetricsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    @Test
    fun stepsCardShowsTheWeekFromTheRowsAndSleepShowsLastNightOnceTrackingIsOn() {
        val today = DateUtils.today()
        val lastWeek = DateUtils.saturdayWeekRange(-1, today).start
        runBlocking {
            val db = AppContainer.database
            db.dailyStepSummaryDao().insertSummary(DailyStepSummaryEntity(date = DateUtils.formatLocalDate(today), stepCount = 6000, rawStepCount = 6500, caloriesBurned = 240.0, source = "sensor"))
            // Last week averages 3000 steps a day over the days walked.
            db.dailyStepSummaryDao().insertSummary(DailyStepSummaryEntity(date = DateUtils.formatLocalDate(lastWeek), stepCount = 2000, rawStepCount = 2000, caloriesBurned = 80.0, source = "sensor"))
            db.dailyStepSummaryDao().insertSummary(DailyStepSummaryEntity(date = DateUtils.formatLocalDate(lastWeek.plusDays(2)), stepCount = 4000, rawStepCount = 4000, caloriesBurned = 160.0, source = "sensor"))
            // Last night's sleep, 23:35 to 07:00, wakes today: 7 h 25 min.
            val zone = DateUtils.localZone()
            val start = today.minusDays(1).atTime(23, 35).atZone(zone).toInstant().toEpochMilli()
            val end = today.atTime(7, 0).atZone(zone).toInstant().toEpochMilli()
            db.getSleepSessionDao().upsert(SleepSessionEntity(sessionId = "night", startTimeEpochMillis = start, endTimeEpochMillis = end, durationMinutes = 445, wakeDateKey = DateUtils.formatLocalDate(today)))
        }
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Step tracking is allowed, so the app starts its step service, which loads today's row.
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)

        steps.signInWithStepService()
        steps.waitFor { steps.shown("گام از " + fa(8000)) }
        compose.onAllNodesWithText("گام از " + fa(8000)).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

        // Today's 6000 steps are 75 % of the 8000 goal; the raw count is the total.
        // This week walked only today; last week averaged 3000, so the trend settles at +100 % once the rows are read.
        steps.waitFor { steps.shown("میانگین") && steps.shown("+" + fa(100) + "٪") }
        assertTrue(steps.shown(fa(6000)))
        assertTrue(steps.shown(fa(75) + "٪ از هدف روزانه"))
        assertTrue(steps.shown(fa(6500)))
        assertEquals(2, compose.onAllNodesWithText(fa(6000) + " گام").fetchSemanticsNodes().size)
        // A rise of 15 % or more gets the insight card's praise.
        assertTrue(steps.shown("عالی! 👏"))

        // The top bar's help button opens the screen's help sheet.
        compose.onAllNodes(hasClickAction())[0].performClick()
        steps.waitFor { steps.shown("تحلیل سلامت") }
        Espresso.pressBack()
        steps.waitFor { !steps.shown("تحلیل سلامت") }

        // Sleep tracking is off at first: the prompt stands in for the chart until it is turned on.
        compose.onAllNodesWithText("خواب").onFirst().performClick()
        steps.waitFor { steps.shown("فعال‌سازی ردیابی خواب") }
        assertFalse(steps.shown("ثبت خواب"))
        compose.onNodeWithText("فعال‌سازی ردیابی خواب").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("ثبت خواب") }
        assertTrue(steps.shown(fa(7) + ":" + PersianNumberFormatter.formatTwoDigits(25)))

        // The night edited to 23:00-07:00 is saved as today's one session of 8 h.
        // The chart's button may lie under the bottom bar.
        compose.onNodeWithText("ثبت خواب").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("ذخیره") }
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("00")
        compose.onNodeWithText("ذخیره").performClick()
        steps.waitFor { !steps.shown("ذخیره") && !steps.shown(fa(7) + ":" + PersianNumberFormatter.formatTwoDigits(25)) }
        assertTrue(steps.shown(fa(8) + ":" + PersianNumberFormatter.formatTwoDigits(0)))
        val saved = runBlocking { AppContainer.database.getSleepSessionDao().getByWakeDate(DateUtils.formatLocalDate(today)) }
        assertEquals(listOf(480L), saved.map { it.durationMinutes })

        Espresso.pressBack()
        steps.waitFor { steps.shown("گام از " + fa(8000)) }
    }
}
