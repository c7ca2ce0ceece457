package app.health

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.health.summary.DailySummaryUpdate
import app.health.summary.HealthMetricsViewModel
import app.health.ui.HealthMetric
import app.health.ui.HealthMetricsUiState
import app.health.ui.HealthPeriod
import app.health.ui.HeroQuickStat
import app.hydration.HydrationHelpers
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate

/** The rules the health screen's figures rest on: period bars, the goal share, empty data. */
@RunWith(AndroidJUnit4::class)
class HealthMetricsRulesTest {

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    private fun row(date: String, steps: Int) =
        DailyStepSummaryEntity(date = date, stepCount = steps, rawStepCount = steps, caloriesBurned = 0.0, source = "sensor")

    private fun steps(period: HealthPeriod, rows: List<DailyStepSummaryEntity>, todaySteps: Int = 0) =
        HydrationHelpers.buildChartEntries(
            HealthMetric.STEPS, period, 0, rows.associateByTo(LinkedHashMap()) { it.date },
            "2026-12-17", todaySteps, 0.0, false, emptyMap(),
        )

    private fun summary(metric: String, todaySteps: Int, goal: Int = 10_000): HealthMetricsUiState {
        val viewModel = HealthMetricsViewModel(
            ApplicationProvider.getApplicationContext<Application>(),
            SavedStateHandle(mapOf("metric" to metric)),
        )
        viewModel.dailyGoal = goal
        viewModel.steps = todaySteps
        viewModel.history = emptyList()
        runBlocking { DailySummaryUpdate(viewModel)() }
        return viewModel.state.value
    }

    @Test
    fun barsFollowTheSaturdayWeekTheJalaliMonthAndTheJalaliYear() {
        // Thursday 17 Dec 2026 is 26 Azar 1405: its week starts on Saturday the 12th, Azar has 30
        // days from 22 Nov, and the year starts on 21 Mar.
        val week = steps(HealthPeriod.WEEK, listOf(row("2026-12-12", 3000), row("2026-12-17", 100)), todaySteps = 6000)
        assertEquals((12..18).map { LocalDate.of(2026, 12, it) }, week.map { it.periodDate })
        // Today's bar is the live count, not the stored row, and the only one highlighted.
        assertEquals(listOf(3000f, 0f, 0f, 0f, 0f, 6000f, 0f), week.map { it.value })
        assertEquals(listOf(5), week.indices.filter { week[it].isHighlighted })

        val month = steps(HealthPeriod.MONTH, emptyList())
        assertEquals(30, month.size)
        assertEquals(LocalDate.of(2026, 11, 22), month.first().periodDate)

        // A year bar is its month's total; the goal counts as met by the month's daily average.
        val farvardin = (0L..30L).map { row(LocalDate.of(2026, 3, 21).plusDays(it).toString(), 10_000) }
        val ordibehesht = (0L..14L).map { row(LocalDate.of(2026, 4, 21).plusDays(it).toString(), 12_000) }
        val year = steps(HealthPeriod.YEAR, farvardin + ordibehesht)
        assertEquals(12, year.size)
        assertEquals(LocalDate.of(2026, 3, 21), year.first().periodDate)
        assertEquals(listOf(310_000f, 180_000f), year.take(2).map { it.value })
        assertEquals(listOf(true, false), year.take(2).map { it.isGoalMet })
        assertTrue(year[8].isHighlighted)
    }

    @Test
    fun goalShareIsTodayAgainstTheDailyGoalCappedAtAHundred() {
        val partway = summary("steps", 7500)
        assertEquals(75, partway.heroProgressPercent)
        assertEquals(fa(75) + "٪ از هدف روزانه", partway.heroSubtext)
        assertTrue(HeroQuickStat("باقی‌مانده", fa(2500) + " گام", true) in partway.heroQuickStats)

        // Past the goal the share stays at 100 and nothing remains.
        val past = summary("steps", 12_000)
        assertEquals(100, past.heroProgressPercent)
        assertTrue(HeroQuickStat("باقی‌مانده", fa(0) + " گام", false) in past.heroQuickStats)
    }

    @Test
    fun emptyDataShowsZerosAndSleepOffShowsNoChart() {
        val empty = summary("steps", 0)
        assertEquals(listOf(fa(0) + " گام", fa(0) + " گام", fa(0) + "٪"), empty.compactStats.map { it.value })
        assertEquals("در مسیر درستی هستی", empty.insightHeadline)
        assertTrue(empty.showAnalytics)

        // Sleep tracking is off until the user turns it on: no chart, a dash for last night.
        val sleep = summary("sleep", 0)
        assertFalse(sleep.showAnalytics)
        assertEquals("—", sleep.heroValue)
        assertEquals("ردیابی خواب غیرفعال است", sleep.heroSubtext)
    }
}
