/*
 * Unit tests for the history import's pure rules: which years are requested and with which date,
 * when stored years are reset for a fresh fetch, how a day record yields steps and calories, and
 * which reports the guard refuses before saving.
 */
package app.sync

import com.quavevex.gam_iran.core.bootstrap.ActivityYearFetchPlan
import com.quavevex.gam_iran.core.bootstrap.SparseYearFlagPolicy
import com.quavevex.gam_iran.core.bootstrap.SparseYearFlagPolicy.Reset
import com.quavevex.gam_iran.core.bootstrap.YearlyBootstrapPersistGuard
import com.quavevex.gam_iran.core.bootstrap.YearlyDailyRecordDto
import com.quavevex.gam_iran.core.bootstrap.YearlyHeartRateMeasurementDto
import com.quavevex.gam_iran.core.bootstrap.YearlyReportDataDto
import com.quavevex.gam_iran.core.bootstrap.YearlyReportMapper
import com.quavevex.gam_iran.core.bootstrap.YearlyWorkoutEntryDto
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the history import rests on: which years, when to fetch again, what a day counts, what is refused. */
class HistoryImportRulesTest {

    @Test
    fun theCurrentYearIsAskedForTodayAndEachEarlierYearFromJanuaryBackTo2024() {
        // For 17 December 2026, the current year is asked with today's date and each earlier year
        // with its 1 January, down to 2024. Only the first request is flagged as current.
        val plan = ActivityYearFetchPlan.requests(LocalDate.of(2026, 12, 17))
        assertEquals(listOf("2026-12-17", "2025-01-01", "2024-01-01"), plan.map { it.requestDate })
        assertEquals(listOf(true, false, false), plan.map { it.isCurrentYear })
        // A date before 2024 yields no request at all.
        assertEquals(emptyList<Any>(), ActivityYearFetchPlan.requests(LocalDate.of(2023, 6, 1)))
    }

    @Test
    fun aSparseCurrentYearIsFetchedAgainOnceAndAnEmptyOneResetsEveryYear() {
        // The year is fixed at 2026, and the two counts, the refetch flag and the unreadable flag
        // are passed straight through.
        fun decide(current: Int, previous: Int, refetched: Boolean = false, unreadable: Boolean = false) =
            SparseYearFlagPolicy.decide(2026, current, previous, refetched, unreadable)
        assertEquals(Reset.None, decide(current = 2, previous = 0))
        // A count of 1 against 30 in the year before resets only the current year. Once refetched
        // is true, the same counts reset nothing, so the retry happens at most once.
        assertEquals(Reset.CurrentYearOnly, decide(current = 1, previous = 30))
        assertEquals(Reset.None, decide(current = 1, previous = 30, refetched = true))
        // A count of zero in the current year resets every planned year, and so does an unreadable
        // answer, even with 40 and 40.
        assertEquals(Reset.AllPlannedYears, decide(current = 0, previous = 1))
        assertEquals(Reset.None, decide(current = 1, previous = 1))
        assertEquals(Reset.AllPlannedYears, decide(current = 40, previous = 40, unreadable = true))
    }

    @Test
    fun aDayCountsExplicitFiguresElseItsWalkingElseAllWorkouts() {
        fun day(workouts: List<YearlyWorkoutEntryDto>, steps: Int? = null) = YearlyDailyRecordDto("2026-01-02", workouts, null, null, steps)
        val walk = YearlyWorkoutEntryDto("Walking", 3000, 120)
        val cycle = YearlyWorkoutEntryDto("cycling", 500, 40)
        // Without an explicit figure, the walking entry wins even when spelled "Walking". Without
        // walking, the remaining workouts give the figure: cycling's 500 and 40.
        assertEquals(3000 to 120, YearlyReportMapper.stepsAndCalories(day(listOf(walk, cycle))))
        assertEquals(500 to 40, YearlyReportMapper.stepsAndCalories(day(listOf(cycle))))
        // An explicit 9000 steps overrides the workouts and gives 0 calories.
        assertEquals(9000 to 0, YearlyReportMapper.stepsAndCalories(day(listOf(walk), steps = 9000)))
    }

    @Test
    fun aReportWithADayOutsideTheYearsOrABadHeartRateIsNotSaved() {
        fun report(date: String, bpm: Int = 70, at: String = "2026-01-02T08:00:00") =
            YearlyReportDataDto(listOf(YearlyDailyRecordDto(date, null, 500, null)), listOf(YearlyHeartRateMeasurementDto(at, bpm)))
        // A null result means accepted, and any non-null result is a refusal: here a day before
        // 2024, an unparsable date, a bpm of 0 and an unparsable measurement time.
        assertNull(YearlyBootstrapPersistGuard.validate(report("2026-01-02")))
        assertNotNull(YearlyBootstrapPersistGuard.validate(report("2023-12-31")))
        assertNotNull(YearlyBootstrapPersistGuard.validate(report("not a date")))
        assertNotNull(YearlyBootstrapPersistGuard.validate(report("2026-01-02", bpm = 0)))
        assertNotNull(YearlyBootstrapPersistGuard.validate(report("2026-01-02", at = "yesterday")))
    }
}
