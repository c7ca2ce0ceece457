package charts

import com.quavevex.gam_iran.core.shared.date.DateUtils
import hydration.DayHydrationStat

/**
 * The seven days, Saturday to Friday, of the week picked by weekOffset relative to today (0 = this
 * week, -1 = last week). Today's value is the live amount todayConsumedMl, other days come from
 * history, and days missing from history get 0. Every day of the week counts as in range.
 */
fun buildWeekHistory(
    history: Map<String, Int>,
    goalMl: Int,
    weekOffset: Int,
    todayConsumedMl: Int,
    todayKey: String,
): List<DayHydrationStat> {
    val week = DateUtils.saturdayWeekRange(weekOffset)
    return (0..6).map { offset ->
        val dayKey = DateUtils.formatLocalDate(week.start.plusDays(offset.toLong()))
        DayHydrationStat(
            dayKey = dayKey,
            consumedMl = if (dayKey == todayKey) todayConsumedMl else history[dayKey] ?: 0,
            goalMl = goalMl,
            inCurrentMonth = true,
        )
    }
}
