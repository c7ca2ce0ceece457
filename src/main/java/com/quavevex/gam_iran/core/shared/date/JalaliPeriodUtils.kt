/*
 * Turns Jalali month and year offsets, counted from an anchor date that defaults to
 * DateUtils.today(), into inclusive Gregorian date ranges. An offset is first resolved to a Jalali
 * year and month, and then JalaliCalendar converts that period's first and last day to LocalDate.
 * A null from any conversion step makes the whole result null.
 */
package com.quavevex.gam_iran.core.shared.date

import java.time.LocalDate

/**
 * Jalali (Shamsi) month and year boundaries as Gregorian date ranges.
 */
object JalaliPeriodUtils {

    /** Month range for offset relative to [anchor]'s Jalali month (0 = current). */
    fun jalaliMonthOffsetRange(
        monthOffset: Int,
        anchor: LocalDate = DateUtils.today(),
    ): ClosedRange<LocalDate>? {
        val target = resolveJalaliMonth(monthOffset, anchor) ?: return null
        return jalaliMonthRange(target.year, target.month)
    }

    fun jalaliMonthRange(jalaliYear: Int, jalaliMonth: Int): ClosedRange<LocalDate>? {
        if (jalaliMonth !in 1..12) return null
        val start = JalaliCalendar.toGregorian(jalaliYear, jalaliMonth, 1) ?: return null
        val daysInMonth = JalaliCalendar.jalaliMonthLength(jalaliYear, jalaliMonth)
        val end = JalaliCalendar.toGregorian(jalaliYear, jalaliMonth, daysInMonth) ?: return null
        return start..end
    }

    fun jalaliYear(yearOffset: Int, anchor: LocalDate = DateUtils.today()): Int? {
        val current = JalaliCalendar.toJalali(anchor) ?: return null
        return current.year + yearOffset
    }

    fun jalaliYearRange(yearOffset: Int, anchor: LocalDate = DateUtils.today()): ClosedRange<LocalDate>? {
        val year = jalaliYear(yearOffset, anchor) ?: return null
        val yearStart = jalaliMonthRange(year, 1)?.start ?: return null
        // The year ends on the last day of month 12, and JalaliCalendar reports that month's
        // length for the given year.
        val yearEnd = JalaliCalendar.toGregorian(year, 12, JalaliCalendar.jalaliMonthLength(year, 12)) ?: return null
        return yearStart..yearEnd
    }

    fun resolveJalaliMonth(monthOffset: Int, anchor: LocalDate = DateUtils.today()): JalaliDate? {
        val current = JalaliCalendar.toJalali(anchor) ?: return null
        // Counting months from year zero lets floorDiv and floorMod carry the offset across year
        // boundaries. For example, month 1 of 1402 with offset -1 gives total 16823, which
        // resolves to year 1401, month 12.
        val total = (current.year * 12) + (current.month - 1) + monthOffset
        val targetYear = Math.floorDiv(total, 12)
        val targetMonth = Math.floorMod(total, 12) + 1
        return JalaliDate.of(targetYear, targetMonth, 1)
    }
}
