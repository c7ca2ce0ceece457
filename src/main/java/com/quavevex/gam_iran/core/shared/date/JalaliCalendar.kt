package com.quavevex.gam_iran.core.shared.date

import java.time.Instant
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId

/**
 * Converts between Gregorian ([LocalDate]) and Persian (Jalali / Shamsi) calendar
 * dates.
 */
object JalaliCalendar {
    /** Minimum supported Jalali year. */
    const val MIN_JALALI_YEAR = -61

    /** Lowest Gregorian year with defined breaks in the algorithm. */
    const val MIN_GREGORIAN_YEAR = 560

    /** Highest Jalali year with defined breaks (see [breaks]). */
    const val MAX_JALALI_YEAR = 3177

    /** Highest Gregorian year supported end-to-end (Jalali 3177). */
    const val MAX_GREGORIAN_YEAR = 3797

    /** Cycle-year boundaries. */
    private val breaks = intArrayOf(
        -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181,
        1210, 1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, MAX_JALALI_YEAR + 1,
    )

    /** True for Gregorian leap years; false if [year] is out of [Year]'s range. */
    fun isGregorianLeapYear(year: Int): Boolean = runCatching { Year.of(year).isLeap }.getOrDefault(false)

    /**
     * Whether [date]'s Gregorian year is within the supported conversion range.
     * Use this to validate before calling [toJalali].
     */
    fun isGregorianSupported(date: LocalDate): Boolean = date.year in MIN_GREGORIAN_YEAR..MAX_GREGORIAN_YEAR

    /**
     * Kotlin's Int division truncates toward zero rather than flooring, so div(-7, 6) is -1 and
     * not -2; the formulas below depend on this.
     */
    private fun div(a: Int, b: Int): Int = a / b

    /**
     * The result takes the sign of a, so mod(-5, 4) is -1; this is why the leap residual maps -1
     * to 4.
     */
    private fun mod(a: Int, b: Int): Int = a - b * div(a, b)

    /**
     * Jalali leap year (30 Esfand) for [year].
     * Valid for year in -61..3177.
     */
    fun isJalaliLeapYear(year: Int): Boolean = jalCalLeap(year) == 0

    /** Kept for backward compatibility; prefer [isJalaliLeapYear]. */
    @Deprecated("Use isJalaliLeapYear", ReplaceWith("isJalaliLeapYear(year)"), DeprecationLevel.HIDDEN)
    fun isLeapJalaliYear(year: Int): Boolean = isJalaliLeapYear(year)

    /** Number of days in [month] (1..12) of Jalali [year]. Valid for year in -61..3177. */
    fun jalaliMonthLength(year: Int, month: Int): Int = when {
        // Month is not range-checked here: 0 or negatives get 31, and anything above 11 is treated
        // as Esfand.
        month <= 6 -> 31
        month <= 11 -> 30
        isJalaliLeapYear(year) -> 30
        else -> 29
    }

    /** Kept for backward compatibility; prefer [jalaliMonthLength]. */
    @Deprecated("Use jalaliMonthLength", ReplaceWith("jalaliMonthLength(year, month)"), DeprecationLevel.HIDDEN)
    fun jalaaliMonthLength(year: Int, month: Int): Int = jalaliMonthLength(year, month)

    /**
     * leap is the leap residual (0 means leap year), gy is the Gregorian year in which the Jalali
     * year begins (jy + 621), and march is the March day of 1 Farvardin.
     */
    data class JalCalResult(val leap: Int, val gy: Int, val march: Int)

    /**
     * Returns null for years outside breaks. Pass withoutLeap = true when only gy and march are
     * needed, which skips the residual.
     */
    private fun jalCal(jy: Int, withoutLeap: Boolean): JalCalResult? {
        val bl = breaks
        if (jy < bl[0] || jy >= bl.last()) return null
        var leapJ = -14
        var jp = bl[0]
        var jm = 0
        var jump = 0
        // Each full segment between breaks adds 8 leap years per 33 years, plus one per 4
        // remaining years.
        for (i in 1 until bl.size) {
            jm = bl[i]
            jump = jm - jp
            if (jy < jm) break
            leapJ += div(jump, 33) * 8 + div(mod(jump, 33), 4)
            jp = jm
        }
        var n = jy - jp
        // The + 3 rounds the partial 4-year group up, so a year that has started in a new group
        // already counts it.
        leapJ += div(n, 33) * 8 + div(mod(n, 33) + 3, 4)
        // A segment whose length mod 33 is 4 gets one extra leap when jy is exactly 4 years before
        // its end.
        if (mod(jump, 33) == 4 && jump - n == 4) leapJ += 1
        // This is the count of Gregorian leap days up to gy. Subtracting it from the Jalali count
        // moves the March day of Nowruz.
        val leapG = div(jy + 621, 4) - div((div(jy + 621, 100) + 1) * 3, 4) - 150
        val march = 20 + leapJ - leapG

        if (withoutLeap) {
            return JalCalResult(leap = -1, gy = jy + 621, march = march)
        }
        // In the last five years of a segment, n is re-based against the segment end so the 4-year
        // pattern lines up with the next break.
        val residual = if (jump - n < 6) (n - jump + div(jump + 4, 33) * 33) else n
        n = mod(mod(residual + 1, 33) - 1, 4)
        // A truncated mod can give -1, which is reported as 4 and is never treated as leap.
        return JalCalResult(leap = if (n == -1) 4 else n, gy = jy + 621, march = march)
    }

    /** Leap residual only (no full calendar metadata). */
    private fun jalCalLeap(jy: Int): Int {
        val bl = breaks
        // Out-of-range years return -1, so isJalaliLeapYear is false for them instead of throwing.
        if (jy < bl[0] || jy >= bl.last()) return -1
        var jp = bl[0]
        var jump = 0
        for (i in 1 until bl.size) {
            val jm = bl[i]
            jump = jm - jp
            if (jy < jm) break
            jp = jm
        }
        val n = jy - jp
        val residual = if (jump - n < 6) (n - jump + div(jump + 4, 33) * 33) else n
        var nn = mod(residual + 1, 33) - 1
        nn = mod(nn, 4)
        return if (nn == -1) 4 else nn
    }

    /** Returns the Julian day number for a Jalali date, or null if the year is unsupported. */
    private fun j2d(jy: Int, jm: Int, jd: Int): Int? {
        val r = jalCal(jy, withoutLeap = true) ?: return null
        // Offset from 1 Farvardin: months 1–6 add 31 each, from Mehr on 30 each. For example, jm =
        // 7 gives 186, jm = 8 gives 216 and jm = 12 gives 336.
        return g2d(r.gy, 3, r.march) + (jm - 1) * 31 - div(jm, 7) * (jm - 7) + jd - 1
    }

    /** Converts a Julian day number to Gregorian `[gy, gm, gd]`. */
    private fun d2g(jdn: Int): IntArray {
        val j = 4 * jdn + 139361631 + div(div(4 * jdn + 183187720, 146097) * 3, 4) * 4 - 3908
        val i = div(mod(j, 1461), 4) * 5 + 308
        val gd = div(mod(i, 153), 5) + 1
        // The month counter starts at March. With gm 1 or 2, div(8 - gm, 6) is 1, which moves
        // January and February into the following year.
        val gm = mod(div(i, 153), 12) + 1
        val gy = div(j, 1461) - 100100 + div(8 - gm, 6)
        return intArrayOf(gy, gm, gd)
    }

    /** Converts a Gregorian date to its Julian day number. */
    private fun g2d(gy: Int, gm: Int, gd: Int): Int {
        // With gm 1 or 2, div(gm - 8, 6) is -1, so January and February are counted in the
        // previous March-based year. mod(gm + 9, 12) makes March 0.
        val d = div((gy + div(gm - 8, 6) + 100100) * 1461, 4) +
            div(153 * mod(gm + 9, 12) + 2, 5) + gd - 34840408 -
            div(div(gy + 100100 + div(gm - 8, 6), 100) * 3, 4) + 752
        return d
    }

    /** Converts a Julian day number to Jalali `[jy, jm, jd]`, or null if unsupported or invalid. */
    private fun d2j(jdn: Int): IntArray? {
        // The Jalali year that begins in this Gregorian year is gy - 621. Dates before its Nowruz
        // are moved back below.
        val gy0 = d2g(jdn)[0]
        var gy = gy0 - 621
        val bl = breaks
        if (gy < bl[0] || gy >= bl.last()) return null
        val jc = jalCal(gy, withoutLeap = false) ?: return null
        // Days since 1 Farvardin of gy. A negative value means the date falls before Nowruz.
        var gd = jdn - g2d(gy0, 3, jc.march)
        val jd: Int
        var jm: Int
        if (gd >= 0) {
            // Months 1–6 have 31 days each, covering offsets 0..185.
            if (gd <= 185) {
                jm = 1 + div(gd, 31)
                jd = 1 + mod(gd, 31)
                return validated(gy, jm, jd)
            }
            gd -= 186
        } else {
            gy -= 1
            if (gy < bl[0]) return null
            // The date belongs to months 7–12 of the previous year, which total 179 days, or 180
            // when Esfand has 30. For example, gd = -1 with 179 gives 29 Esfand.
            gd += if (jc.leap == 1) 180 else 179
        }
        jm = 7 + div(gd, 30)
        jd = 1 + mod(gd, 30)
        // Final range check, so any impossible triple becomes null instead of a bad date.
        return validated(gy, jm, jd)
    }

    private fun validated(jy: Int, jm: Int, jd: Int): IntArray? =
        if (isValidJalaliDate(jy, jm, jd)) intArrayOf(jy, jm, jd) else null

    fun isValidJalaliDate(year: Int, month: Int, day: Int): Boolean {
        // The upper bound is exclusive, which makes MAX_JALALI_YEAR the last valid year.
        if (year < MIN_JALALI_YEAR || year >= breaks.last()) return false
        if (month !in 1..12) return false
        return day in 1..jalaliMonthLength(year, month)
    }

    /**
     * Converts a Gregorian [LocalDate] to its Jalali (Shamsi) representation for
     * [date]'s Gregorian year in [MIN_GREGORIAN_YEAR]..[MAX_GREGORIAN_YEAR].
     * Returns `null` if unsupported or invalid output.
     */
    fun toJalali(date: LocalDate): JalaliDate? {
        // Checking the year first keeps g2d and d2j within the span that breaks covers.
        if (!isGregorianSupported(date)) return null
        val jdn = g2d(date.year, date.monthValue, date.dayOfMonth)
        val j = d2j(jdn) ?: return null
        if (!isValidJalaliDate(j[0], j[1], j[2])) return null
        return JalaliDate(year = j[0], month = j[1], day = j[2])
    }

    /** Attempts a Gregorian conversion; returns null if invalid. */
    fun toGregorian(jalali: JalaliDate): LocalDate? = toGregorian(jalali.year, jalali.month, jalali.day)

    /** Attempts a Gregorian conversion; returns null if invalid or out of [LocalDate] range. */
    fun toGregorian(year: Int, month: Int, day: Int): LocalDate? {
        if (!isValidJalaliDate(year, month, day)) return null
        val jdn = j2d(year, month, day) ?: return null
        val g = d2g(jdn)
        // LocalDate.of throws for out-of-range values, and runCatching turns that into null.
        return runCatching { LocalDate.of(g[0], g[1], g[2]) }.getOrNull()
    }

    /**
     * Converts an [Instant] to its Jalali date in the given [zoneId]
     * (device local time by default). Use this for API timestamps so they
     * display on the correct calendar date.
     */
    fun instantToJalali(instant: Instant, zoneId: ZoneId = DateUtils.localZone()): JalaliDate? {
        // The same instant can fall on different calendar days in different zones, so the zone
        // decides which Jalali day is returned.
        val localDate = instant.atZone(zoneId).toLocalDate()
        return toJalali(localDate)
    }
}
