/*
 * Seeds today's steps, a heart-rate reading, water cups and a night's sleep, turns sleep tracking
 * on in its shared preferences and saves province 1 in the profile. It then signs in and checks
 * every dashboard card and the server requests for events and awards. All of the seeding happens
 * before sign-in, so each card finds its rows on its first load. The profile is saved before
 * sign-in because the events request must carry the province as a query parameter.
 */
package app.home

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepSessionEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.profile.UserInfoData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps
import testing.TestServer

/** After sign-in the dashboard shows today from the database and the events and winners from the server. */
@RunWith(AndroidJUnit4::class)
class HomeDashboardTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    /**
     * The shared test server records each call as a line that starts with the method and path, and
     * the final assertions match these lines by prefix.
     */
    private val server = TestServer.server

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    @Test
    fun dashboardShowsTodayFromTheDatabaseAndEventsAndWinnersFromTheServer() {
        val today = DateUtils.todayKey()
        runBlocking {
            val db = AppContainer.database
            db.dailyStepSummaryDao().insertSummary(DailyStepSummaryEntity(date = today, stepCount = 6000, rawStepCount = 6000, caloriesBurned = 240.0, source = "sensor"))
            db.heartRateReadingDao().insertHeartRateReading(HeartRateReadingEntity(bpm = 72, measuredAtEpochMillis = System.currentTimeMillis()))
            // Three 250 ml cups of the default 2000 ml goal: 3 of 8 glasses.
            AppContainer.hydrationDailyRepository.setCupsLogForDay(today, listOf(250, 250, 250), 2000)
            // Last night's sleep wakes today: 7 h 25 min.
            val end = System.currentTimeMillis()
            db.getSleepSessionDao().upsert(SleepSessionEntity(sessionId = "night", startTimeEpochMillis = end - 445 * 60_000L, endTimeEpochMillis = end, durationMinutes = 445, wakeDateKey = today))
        }
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Written with commit, so the flag is stored before sign-in reads it; without it the sleep
        // card shows a dash instead of the time, as HomeDashboardRulesTest checks.
        application.getSharedPreferences("gamiran_sleep_tracking", Context.MODE_PRIVATE).edit().putBoolean("sleep_tracking_enabled", true).commit()
        // Step tracking is allowed, so the app starts its step service, which loads today's row.
        shadowOf(application).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)

        // The province id saved here is the value that the available-events request below must
        // carry.
        AppContainer.userProfileStore.save(UserInfoData(provinceId = 1))
        steps.signInWithStepService()
        // Waits until that sign-in prompt is no longer shown, so the waits that follow run against
        // the dashboard.
        steps.waitFor { !steps.shown("کد تایید رو وارد کن") }

        // These two texts come from the test server, so seeing both means the remote data has
        // arrived before the local values are checked.
        steps.waitFor { steps.shown("پیاده‌روی همگانی نوروزی") && steps.shown("فاطمه حسینی • مدال افتخار") }
        // 6000 of the default goal 8000 is 75 %.
        assertTrue(steps.shown(fa(6000)))
        assertTrue(steps.shown("گام از " + fa(8000)))
        assertTrue(steps.shown(fa(75) + "٪"))
        // 240 is the seeded caloriesBurned, shown as a whole number.
        assertTrue(steps.shown(fa(240)))
        // 72 is the bpm of the seeded heart-rate reading.
        assertTrue(steps.shown(fa(72)))
        // The minutes are zero-padded, so 445 minutes appears as 7:25.
        assertTrue(steps.shown(fa(7) + ":" + PersianNumberFormatter.formatTwoDigits(25)))
        assertTrue(steps.shown(fa(3) + " / " + fa(8)))
        // The province saved in the profile before sign-in appears here as the query parameter.
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/available-events?provinceId=1") })
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/users/awards") })
    }
}
