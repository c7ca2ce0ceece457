/*
 * Maps a calendar date to a DayHydrationStat and can be passed wherever a (LocalDate) ->
 * DayHydrationStat function is expected; each call keys the day by its formatted date.
 */
package hydration

import com.quavevex.gam_iran.core.shared.date.DateUtils
import java.time.LocalDate

class DayHydrationMapper(
    private val consumedByDay: Map<String, Int>,
    private val goalMl: Int,
    private val cupMl: Int,
    private val todayKey: String,
    private val monthRange: ClosedRange<LocalDate>
) : (LocalDate) -> DayHydrationStat {
    override fun invoke(date: LocalDate): DayHydrationStat {
        // Both range ends are inclusive, so the month's first and last days count as inside.
        val inCurrentMonth = !date.isBefore(monthRange.start) && !date.isAfter(monthRange.endInclusive)
        // Lookups only match if consumedByDay and todayKey use this same key format.
        val dayKey = DateUtils.formatLocalDate(date)
        // today's amount is passed in directly instead of being read from the map
        val consumedMl = when {
            dayKey == todayKey -> cupMl
            consumedByDay.containsKey(dayKey) -> consumedByDay.getValue(dayKey)
            else -> 0
        }
        return DayHydrationStat(
            dayKey = dayKey,
            consumedMl = consumedMl,
            goalMl = goalMl,
            inCurrentMonth = inCurrentMonth
        )
    }
}
