/*
 * Stores a summary row for yesterday (200 sensor steps) and one for today (6000 steps from the
 * server), plus a session day of yesterday, and loads today's row into the live state. It then
 * starts the app and builds the step service from the intent the app queued. The service must move
 * the session day to today and keep 6000 in the live state. After a two-second pause, yesterday's
 * row must still hold 200.
 */
package launcher

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.steps2.StepRepository
import com.quavevex.gam_iran.core.persistence.entity.AppMetaEntity
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps

/** The step service last ran yesterday and today's row already holds steps: its start leaves yesterday's row alone. */
@RunWith(AndroidJUnit4::class)
class StepSessionDayTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun serviceStartOnANewDayKeepsYesterdaysSteps() {
        val today = DateUtils.todayKey()
        val yesterday = DateUtils.formatLocalDate(DateUtils.today().minusDays(1))
        val summaries = AppContainer.dailyStepRepository.dailyStepSummaryDao
        // The session day lives in app meta under this key; runBlocking is needed because the DAO
        // call suspends, and the value is null until something writes it.
        fun sessionDay() = runBlocking { AppContainer.database.appMetaDao().get("step_session_date_key") }
        runBlocking {
            // The two rows have different sources and counts, so a 6000 in the live state can only
            // come from today's row; no sensor reading is sent in this test.
            summaries.insertSummary(DailyStepSummaryEntity(date = yesterday, stepCount = 200, rawStepCount = 200, caloriesBurned = 8.0, source = "sensor"))
            summaries.insertSummary(DailyStepSummaryEntity(date = today, stepCount = 6000, rawStepCount = 6000, caloriesBurned = 240.0, source = "server_bootstrap"))
            // A stored day older than today is what makes the service's start a start on a new
            // day, the case under test.
            AppContainer.database.appMetaDao().upsert(AppMetaEntity("step_session_date_key", yesterday))
            // The process start loads today's row into the live state (this test's process started before the rows were stored).
            StepRepository.refreshSummary(AppContainer.dailyStepRepository, AppContainer.stepSessionMetaStore, AppContainer.dailyCalorieCalculator::calculate)
        }
        val application = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        steps.start()
        steps.startedStepService()

        // Both conditions must hold together: today's count was not reset to 0 by the day switch,
        // and the service has written today as its session day.
        steps.waitFor { StepRepository.state.value.todaySteps == 6000 && sessionDay() == today }
        // The pause leaves time for any work that follows the day switch, so a late write to
        // yesterday's row would land before the final check rather than after it.
        Thread.sleep(2_000)
        steps.waitFor { sessionDay() == today }
        // 200 is the value stored above, so any rewrite of yesterday's row by the new session
        // fails here.
        assertEquals(200, runBlocking { summaries.getSummaryByDate(yesterday) }!!.stepCount)
    }
}
