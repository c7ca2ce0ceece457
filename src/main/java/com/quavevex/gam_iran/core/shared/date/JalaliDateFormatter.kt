package com.quavevex.gam_iran.core.shared.date

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/** Object for formatting dates, strings, instants, and other related data. */
object JalaliDateFormatter {
    /**
     * Index 0 is Farvardin. monthName subtracts 1 from the 1-based month.
     */
    private val persianMonths = arrayOf(
        "فروردین", "اردیبهشت", "خرداد",
        "تیر", "مرداد", "شهریور", "مهر",
        "آبان", "آذر", "دی", "بهمن", "اسفند",
    )

    // Month index (1-indexed) → Persian month name.

    private val weekdayShortNames = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

    // Saturday-first short weekday labels (Sat=0 … Fri=6).

    /** "DD ماهName" from a Gregorian ISO yyyy-MM-dd string. */
    fun formatJalaliDayMonth(iso: String?): String {
        // Null, blank or unparseable input yields an empty string.
        val date = DateUtils.parseApiCivilDate(iso) ?: return ""
        return formatJalaliDayMonth(date)
    }

    /** "DD ماهName" from a [LocalDate] (Persian digits). */
    fun formatJalaliDayMonth(date: LocalDate): String {
        val j = JalaliCalendar.toJalali(date) ?: return ""
        return "${PersianNumberFormatter.formatPlainInt(j.day)} ${monthName(j.month)}"
    }

    /**
     * Narrows an API datetime string to a display [LocalDate]:
     * date-only uses the civil date on the wall; datetime is interpreted as a point in time
     * and converted to [zoneId] (local calendar day).
     */
    private fun apiStringToDisplayDate(iso: String?, zoneId: ZoneId): LocalDate? {
        // Null and whitespace-only input both give null.
        val raw = iso?.trim().orEmpty()
        if (raw.isEmpty()) return null
        DateUtils.parseApiCivilDate(raw)?.let { civil ->
            if (raw.contains('T') || raw.contains(' ')) {
                DateUtils.parseApiLocalDateTime(raw)?.let { instant ->
                    return instant.atZone(zoneId).toLocalDate()
                }
            }
            return civil
        }
        return null
    }

    /**
     * Home greeting line: مثال «شنبه، ۷ دی» ([date] should be the device local day).
     */
    fun formatHomeGreetingDate(date: LocalDate = DateUtils.today()): String {
        val j = JalaliCalendar.toJalali(date) ?: return ""
        val weekday = when (date.dayOfWeek) {
            DayOfWeek.SATURDAY -> "شنبه"
            DayOfWeek.SUNDAY -> "یکشنبه"
            DayOfWeek.MONDAY -> "دوشنبه"
            // The zero-width non-joiner keeps the two words visually apart without a full space.
            DayOfWeek.TUESDAY -> "سه\u200cشنبه"
            DayOfWeek.WEDNESDAY -> "چهارشنبه"
            DayOfWeek.THURSDAY -> "پنجشنبه"
            DayOfWeek.FRIDAY -> "جمعه"
        }
        val dayDigits = PersianNumberFormatter.formatPlainInt(j.day)
        return "$weekday\u060c $dayDigits ${monthName(j.month)}"
    }

    /** ISO → ["DD ماه سال"] or "". */
    fun formatInstant(iso: String?, zoneId: ZoneId = DateUtils.localZone()): String {
        // Returns an empty string if neither parse gives a date or the date is outside the Jalali
        // conversion range.
        val date = DateUtils.parseApiCivilDate(iso) ?: apiStringToDisplayDate(iso, zoneId) ?: return ""
        return formatJalali(JalaliCalendar.toJalali(date))
    }

    /** Formats a Gregorian date as its Jalali "day month year", or "" if it can't be converted. */
    fun formatLocalDate(date: LocalDate): String = formatJalali(JalaliCalendar.toJalali(date))

    /** Formats a Jalali date as "day month year" using Persian digits, or "" if invalid. */
    private fun formatJalali(jalali: JalaliDate?): String = jalali?.let {
        "${PersianNumberFormatter.formatPlainInt(
            it.day,
        )} ${monthName(it.month)} ${PersianNumberFormatter.formatPlainInt(it.year)}"
    }.orEmpty()

    /**
     * Months outside 1..12 give an empty name instead of an index exception.
     */
    private fun monthName(month: Int): String = persianMonths.getOrElse(month - 1) { "" }

    // ── Chart axis / label helpers ──
    //
    // Each function converts a Gregorian [LocalDate] to a Jalali representation appropriate
    // for a chart axis or inline label, reusing [monthName] and the shared [JalaliDate]
    // conversion above (no duplication of leap-year/calendar logic).

    /**
     * Jalali day-of-month only, Persian digits, for chart x-axis labels. Returns "—" if [date]
     * can't be converted to a valid Jalali date (e.g. outside [JalaliCalendar.MIN_GREGORIAN_YEAR]..
     * [JalaliCalendar.MAX_GREGORIAN_YEAR]).
     */
    fun formatChartJalaliDay(date: LocalDate): String = JalaliCalendar.toJalali(date)
        ?.day
        ?.let(PersianNumberFormatter::formatPlainInt)
        ?: "—"

    /** Jalali month abbreviation (e.g. "دی"),  for chart x-axis labels. Returns "—" if unconvertible. */
    fun formatChartJalaliMonthShort(date: LocalDate): String =
        JalaliCalendar.toJalali(date)?.let { monthName(it.month).take(3) } ?: "—"

    /** Full Jalali month name (e.g. "فروردین"), for chart inline period labels. Returns "—" if unconvertible. */
    fun formatChartMonth(date: LocalDate): String = JalaliCalendar.toJalali(date)?.let { monthName(it.month) } ?: "—"

    /**
     * Two-digit Jalali days (Persian digits) of [start] and [end], for the weekly chart x-axis.
     * Returns `null` if either date can't be converted to a valid Jalali date.
     */
    fun formatChartWeekRange(start: LocalDate, end: LocalDate): Pair<String, String>? {
        // If either end cannot be converted, the whole pair is null; one side is never returned
        // alone.
        val j1 = JalaliCalendar.toJalali(start) ?: return null
        val j2 = JalaliCalendar.toJalali(end) ?: return null
        return PersianNumberFormatter.run {
            Pair(formatTwoDigits(j1.day), formatTwoDigits(j2.day))
        }
    }

    /**
     * Saturday-first single-character Farsi weekday abbreviation, for the weekly chart x-axis.
     */
    fun formatChartWeekdayShort(date: LocalDate): String {
        // Saturday maps to 0 to match the order of weekdayShortNames.
        val index = when (date.dayOfWeek) {
            DayOfWeek.SATURDAY -> 0
            DayOfWeek.SUNDAY -> 1
            DayOfWeek.MONDAY -> 2
            DayOfWeek.TUESDAY -> 3
            DayOfWeek.WEDNESDAY -> 4
            DayOfWeek.THURSDAY -> 5
            DayOfWeek.FRIDAY -> 6
        }
        return weekdayShortNames[index]
    }

    /** Jalali year in Persian digits (e.g. "۱۴۰۴"), for chart inline period labels. Returns "—" if unconvertible. */
    fun formatChartYear(date: LocalDate): String =
        JalaliCalendar.toJalali(date)?.year?.let(PersianNumberFormatter::formatPlainInt) ?: "—"

    /**
     * Gregorian [iso] ([yyyy-MM-dd] or with time;
     *  time stripped) as Persian digits with `/` separators.
     * Returns "" for blank input.
     */
    fun formatGregorianIsoDateForDisplay(iso: String?): String {
        val raw = iso?.trim().orEmpty()
        if (raw.isEmpty()) return ""
        // A time after a 'T' or a space separator is cut off.
        val head = raw.substringBefore("T").substringBefore(" ")
        val latin = head.replace("-", "/")
        return PersianNumberFormatter.toPersianDigits(latin)
    }

    /**
     * Joins two Gregorian time points using [formatGregorianIsoDateForDisplay] on each side.
     * Returns one side if the other is blank.
     */
    fun formatGregorianIsoDateRange(startIso: String?, endIso: String?): String {
        val a = formatGregorianIsoDateForDisplay(startIso)
        val b = formatGregorianIsoDateForDisplay(endIso)
        // If both sides are blank, the result is the empty b.
        return when {
            a.isBlank() -> b
            b.isBlank() -> a
            else -> "$a - $b"
        }
    }

    /**
     * Two ISO dates as `"D ماه ← D ماه"` in the Jalali calendar (Persian digits), same month names as
     * [formatJalaliDayMonth] (← between start and end).
     */
    fun formatJalaliDayMonthRange(startIso: String?, endIso: String?): String {
        val a = formatJalaliDayMonth(startIso)
        val b = formatJalaliDayMonth(endIso)
        return when {
            // Both blank returns an empty string instead of a lone arrow.
            a.isBlank() && b.isBlank() -> ""
            a.isBlank() -> b
            b.isBlank() -> a
            else -> "$a ← $b"
        }
    }

    /**
     * Jalali year as a decimal string with Persian digits.
     */
    fun formatJalaliYear(jalaliYear: Int): String = PersianNumberFormatter.formatPlainInt(jalaliYear)
}
