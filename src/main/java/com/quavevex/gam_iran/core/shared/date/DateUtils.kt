/*
 * Converts between date and time strings, java.time values and calendar ranges. Parsing trims
 * input, rewrites space-separated or offset-suffixed text through normalizeApiDateTime, then tries
 * a full date-time and falls back to the date part at midnight. Unparsable input gives null, and
 * the day counters turn that into fixed defaults. Wall-clock strings become instants in the Tehran
 * zone by default, while date extraction and today() use the system zone. The mutable clock is
 * shared by today() and every default anchor, so replacing it moves all "current" results
 * together.
 */
package com.quavevex.gam_iran.core.shared.date

import java.time.Clock
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * تبدیل تاریخ/تایم‌استمپ.
 *
 * قالب‌ها:
 * - تاریخ صرفاً: ISO `yyyy-MM-dd`
 * - زمان صرفاً: `HH:mm`
 * - تاریخ + زمان: `yyyy-MM-dd'T'HH:mm:ss`
 */
object DateUtils {
    val ISO_LOCAL_DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE.withLocale(Locale.ENGLISH)
    val ISO_LOCAL_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME.withLocale(Locale.ENGLISH)
    val ISO_OFFSET_DATE_TIME: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withLocale(Locale.ENGLISH)
    val TIME_HH_MM: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
    /**
     * Requires exactly two-digit seconds with no fraction or offset; it is the only pattern used
     * to format API date-times.
     */
    val API_LOCAL_DATE_TIME: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)

    /**
     * Default zone for turning API wall-clock text into instants and back.
     */
    val IRAN_ZONE: ZoneId = ZoneId.of("Asia/Tehran")

    fun iranZone(): ZoneId = IRAN_ZONE

    fun localZone(): ZoneId = ZoneId.systemDefault()

    /** روزهای تقویمی (میلادی Gregorian از LocalDate) — حد پایین کوچک‌تر، حد بالا بزرگ‌تر */
    fun gregorianMonthRange(monthOffset: Int, anchor: LocalDate = today()): ClosedRange<LocalDate> {
        // Moving to day 1 before adding months avoids end-of-month clamping: anchor 2024-01-31
        // with offset 1 gives 2024-02-01..2024-02-29.
        val first = anchor.withDayOfMonth(1).plusMonths(monthOffset.toLong())
        val lastDay = first.lengthOfMonth()
        val end = first.withDayOfMonth(lastDay)
        return first..end
    }

    fun gregorianYearRange(yearOffset: Int, anchor: LocalDate = today()): ClosedRange<LocalDate> {
        // Anchor 2024-02-29 with offset 1 gives 2025-01-01, whose 365-day length puts the end at
        // 2025-12-31.
        val first = anchor.withDayOfYear(1).plusYears(yearOffset.toLong())
        val lastDayOfYear = first.lengthOfYear()
        val end = first.withDayOfYear(lastDayOfYear)
        return first..end
    }

    /** هفته شمسی (شنبه تا جمعه) از روز جاری به عقب/جلو */
    fun saturdayWeekRange(weekOffset: Int, anchor: LocalDate = today()): ClosedRange<LocalDate> {
        // Anchor Wednesday 2024-05-15 snaps back to Saturday 2024-05-11; offset -1 then gives
        // 2024-05-04..2024-05-10, Saturday through Friday.
        val thisSaturday = anchor.with(TemporalAdjusters.previousOrSame(DayOfWeek.SATURDAY))
        val start = thisSaturday.plusWeeks(weekOffset.toLong())
        val end = start.plusDays(6)
        return start..end
    }

    /**
     * Shifts ISO numbering (Monday 1 to Sunday 7) so Saturday 6 becomes 0, Sunday 1 and Friday 6.
     */
    fun saturdayBasedWeekIndex(date: LocalDate): Int = (date.dayOfWeek.value + 1) % 7

    fun parseLocalDate(value: String?): LocalDate? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        // runCatching turns a parse exception into null, so callers can chain fallbacks with ?:.
        return runCatching { LocalDate.parse(raw, ISO_LOCAL_DATE) }.getOrNull()
    }

    fun parseLocalDateTime(value: String?): LocalDateTime? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        return runCatching { LocalDateTime.parse(raw, ISO_LOCAL_DATE_TIME) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(raw, API_LOCAL_DATE_TIME) }.getOrNull()
    }

    fun parseLocalTime(value: String?): LocalTime? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        return runCatching { LocalTime.parse(raw, TIME_HH_MM) }.getOrNull()
    }

    fun parseApiLocalDateTime(
        value: String?,
        zoneId: ZoneId = iranZone(),
    ): Instant? {
        val wall = parseApiWallClockDateTime(value) ?: return null
        return wall.atZone(zoneId).toInstant()
    }

    fun parseApiWallClockDateTime(value: String?): LocalDateTime? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        val normalized = normalizeApiDateTime(raw) ?: return null
        // Order matters: a full date-time first, then a bare date at midnight, then only the text
        // before 'T'. For example, "2024-05-15T9:00" fails the first two and becomes 2024-05-15 at
        // midnight.
        return parseLocalDateTime(normalized)
            ?: parseLocalDate(normalized)?.atStartOfDay()
            ?: parseLocalDate(normalized.substringBefore('T'))?.atStartOfDay()
    }

    /** قالب yyyy-MM-dd'T'HH:mm:ss */
    fun formatApiLocalDateTime(
        epochMs: Long,
        zoneId: ZoneId = iranZone(),
    ): String =
        Instant.ofEpochMilli(epochMs)
            .atZone(zoneId)
            .toLocalDateTime()
            .truncatedTo(ChronoUnit.SECONDS)
            .format(API_LOCAL_DATE_TIME)

    /** yyyy-MM-dd */
    fun formatLocalDate(date: LocalDate): String = date.format(ISO_LOCAL_DATE)

    /** HH:mm */
    fun formatLocalTime(time: LocalTime): String = time.format(TIME_HH_MM)

    /**
     * Always reads the text as Tehran wall-clock time.
     */
    fun parseInstant(value: String?): Instant? = parseApiLocalDateTime(value)

    /**
     * The civil date is tried first, so "2024-05-15T23:30:00Z" yields 2024-05-15 as written,
     * whatever zoneId is.
     */
    fun parseInstantToLocalDate(
        iso: String?,
        zoneId: ZoneId = localZone(),
    ): LocalDate? =
        parseApiCivilDate(iso)
            ?: parseApiLocalDateTime(iso)?.atZone(zoneId)?.toLocalDate()

    fun parseApiCivilDate(value: String?): LocalDate? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        val dayKey = parseWorkoutDateToKey(raw) ?: return null
        return parseLocalDate(dayKey)
    }

    /** The clock the app reads the date and time from (the system's; tests move it). */
    @Volatile
    var clock: Clock = Clock.systemDefaultZone()

    /**
     * Reads through the shared clock, so swapping it changes every caller that defaults to
     * today().
     */
    fun today(zoneId: ZoneId = localZone()): LocalDate = LocalDate.now(clock.withZone(zoneId))

    fun formatOffsetDateTime(
        epochMs: Long,
        zoneId: ZoneId = localZone(),
    ): String =
        Instant.ofEpochMilli(epochMs)
            .atZone(zoneId)
            .format(ISO_OFFSET_DATE_TIME)

    fun todayKey(zoneId: ZoneId = localZone()): String {
        return formatLocalDate(today(zoneId))
    }

    fun parseLocalDateTimeToDate(
        value: String?,
        zoneId: ZoneId = localZone(),
    ): LocalDate? =
        parseApiCivilDate(value)
            ?: parseApiLocalDateTime(value)?.atZone(zoneId)?.toLocalDate()

    /**
     * DAYS.between does not count the end day, so one is added. The same day gives 1, the next day
     * gives 2, days three apart give 4, and an end before the start gives 1.
     */
    fun daysBetweenInclusive(
        start: LocalDate,
        end: LocalDate,
    ): Int = (ChronoUnit.DAYS.between(start, end) + 1).toInt().coerceAtLeast(1)

    /**
     * Either side that cannot be parsed makes the result 1.
     */
    fun daysBetweenFromIso(
        startIso: String?,
        endIso: String?,
        zoneId: ZoneId = localZone(),
    ): Int {
        val start = parseApiCivilDate(startIso) ?: parseInstantToLocalDate(startIso, zoneId) ?: return 1
        val end = parseApiCivilDate(endIso) ?: parseInstantToLocalDate(endIso, zoneId) ?: return 1
        return daysBetweenInclusive(start, end)
    }

    fun remainingDaysUntil(
        endIso: String?,
        from: LocalDate = today(),
        zoneId: ZoneId = localZone(),
    ): Int {
        // Unparsable or blank input gives 0.
        val end = parseApiCivilDate(endIso) ?: parseInstantToLocalDate(endIso, zoneId) ?: return 0
        // Exclusive and floored at zero: from 2024-05-15 to 2024-05-18 gives 3, and an end already
        // past gives 0.
        return ChronoUnit.DAYS.between(from, end).toInt().coerceAtLeast(0)
    }

    /** کلید تاریخ تقویم‌داخلی: yyyy-MM-dd */
    fun parseWorkoutDateToKey(workoutDate: String): String? {
        val raw = workoutDate.trim()
        if (raw.isEmpty()) return null
        // Plain yyyy-MM-dd input returns here without normalization.
        parseLocalDate(raw)?.let { return formatLocalDate(it) }
        val normalized = normalizeApiDateTime(raw) ?: return null
        parseLocalDate(normalized)?.let { return formatLocalDate(it) }
        // Covers a date-time whose time part fails both patterns, keeping only its date.
        return parseLocalDate(normalized.substringBefore('T').trim())?.let(::formatLocalDate)
    }

    /** فاصله را به T تبدیل می‌کند و Z یا انحراف منطقهٔ زمانی پس از T را حذف می‌کند */
    private fun normalizeApiDateTime(value: String?): String? {
        val raw = value?.trim().orEmpty()
        if (raw.isEmpty()) return null
        // A space separator is accepted: "2024-05-15 10:00:00" becomes "2024-05-15T10:00:00".
        var result = raw.replace(' ', 'T')
        if (result.endsWith("Z", ignoreCase = true)) {
            result = result.dropLast(1)
        }
        val tIndex = result.indexOf('T')
        if (tIndex >= 0) {
            // Only a '+' after 'T' counts as an offset start.
            var offsetIndex = result.indexOf('+', tIndex)
            // Date dashes come before 'T', so only a last dash after 'T' marks a negative offset:
            // "...T10:00:00-05:00" is cut to "...T10:00:00".
            val lastDashIndex = result.lastIndexOf('-')
            if (offsetIndex < 0) {
                offsetIndex = if (lastDashIndex > tIndex) lastDashIndex else -1
            }
            if (offsetIndex > tIndex) {
                result = result.substring(0, offsetIndex)
            }
        }
        // Text without 'T', such as a bare date, keeps its dashes untouched.
        return result.trim()
    }
}
