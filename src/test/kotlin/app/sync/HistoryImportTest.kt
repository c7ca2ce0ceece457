package app.sync

import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import stubs.server.User
import testing.SignInSteps
import testing.TestServer

/** The server's stored day of activity, in the shape the app uploads and reads back. */
fun serverDay(date: LocalDate, steps: Int, waterMl: Int = 0, sleepMinutes: Int = 0) = JsonObject().apply {
    addProperty("date", DateUtils.formatLocalDate(date))
    add("workouts", JsonArray().apply {
        add(JsonObject().apply { addProperty("type", "walking"); addProperty("value", steps); addProperty("calories", steps / 25) })
    })
    if (waterMl > 0) addProperty("waterMl", waterMl)
    if (sleepMinutes > 0) addProperty("sleepMinutes", sleepMinutes)
}

/** A user the server already knows, with past activities, who signs in on a fresh install. */
@RunWith(AndroidJUnit4::class)
class HistoryImportTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose, phone = "9121110014")

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    @Test
    fun signInImportsBothYearsIntoTheTablesDashboardAndHealthScreen() {
        val today = DateUtils.today()
        val lastWeek = DateUtils.saturdayWeekRange(-1, today).start
        val lastYear = LocalDate.of(today.year - 1, 3, 10)
        val yesterdayEvening = today.minusDays(1).atTime(20, 0).atZone(DateUtils.localZone()).toInstant().toEpochMilli()
        val user = User(9014, "09121110014")
        listOf(
            // Last night's sleep wakes today: 7 h 25 min; 750 ml are 3 of 8 glasses.
            serverDay(today, 6000, waterMl = 750, sleepMinutes = 445),
            serverDay(lastWeek, 2000),
            serverDay(lastWeek.plusDays(2), 4000, waterMl = 1500, sleepMinutes = 400),
            serverDay(lastYear, 3000, waterMl = 1250, sleepMinutes = 420),
            serverDay(lastYear.plusMonths(8), 5000),
        ).forEach { user.days[it.get("date").asString] = it }
        for ((millis, bpm) in listOf(lastYear.atStartOfDay(DateUtils.localZone()).toInstant().toEpochMilli() + 36_000_000 to 66, yesterdayEvening to 77)) {
            val at = DateUtils.formatApiLocalDateTime(millis)
            user.measurements[at] = JsonObject().apply { addProperty("measureAt", at); addProperty("bpm", bpm) }
        }
        TestServer.server.api.users[user.mobile] = user
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("gamiran_sleep_tracking", Context.MODE_PRIVATE)
            .edit().putBoolean("sleep_tracking_enabled", true).commit()

        steps.signIn()

        // Without a restart the dashboard shows today's steps, the newest heart rate, last night's
        // sleep and today's water from the server.
        steps.waitFor { steps.shown(fa(6000)) && steps.shown(fa(77)) }
        steps.waitFor { steps.shown(fa(7) + ":" + PersianNumberFormatter.formatTwoDigits(25)) && steps.shown(fa(3) + " / " + fa(8)) }
        // Each year is saved in its own transaction after its request: wait for the last one.
        val snapshotCount = { AppContainer.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM workout_sync_snapshot").use { it.moveToFirst(); it.getInt(0) } }
        steps.waitFor { snapshotCount() == today.year - 2023 }
        // Every year from this one back to 2024 was asked for.
        val asked = TestServer.server.requests.filter { it.startsWith("GET /api/v1/users/activities?date=") }
        assertEquals((today.year downTo 2024).toList(), asked.map { it.substringAfter("date=").take(4).toInt() }.distinct())
        runBlocking {
            val db = AppContainer.database
            val lastYearKey = DateUtils.formatLocalDate(lastYear)
            assertEquals(3000, AppContainer.dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(lastYearKey)!!.stepCount)
            assertEquals(5000, AppContainer.dailyStepRepository.dailyStepSummaryDao.getSummaryByDate(DateUtils.formatLocalDate(lastYear.plusMonths(8)))!!.stepCount)
            assertEquals(1250, AppContainer.hydrationDailyRepository.getByDayKey(lastYearKey)!!.consumedMl)
            assertEquals(listOf(420L), db.getSleepSessionDao().getByWakeDate(lastYearKey).map { it.durationMinutes })
            assertEquals(listOf(77, 66), db.heartRateReadingDao().getHeartRateReadingsNewestFirst().map { it.bpm })
        }

        // The steps card opens the health screen: this week (today) against last week's 3000 average.
        compose.onAllNodesWithText("گام از " + fa(8000)).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // Today's steps come before the table's rows, so the trend settles once last week is read.
        steps.waitFor { steps.shown("میانگین") && steps.shown("+" + fa(100) + "٪") }
        assertTrue(steps.shown(fa(75) + "٪ از هدف روزانه"))
    }
}
