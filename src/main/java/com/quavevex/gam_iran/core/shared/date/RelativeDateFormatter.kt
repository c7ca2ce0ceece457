/*
 * Formats the whole days between a parsed ISO date-time and today in the given zone as a Persian
 * phrase. Input that parses to null gives an empty string.
 */
package com.quavevex.gam_iran.core.shared.date

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.ZoneId
import java.time.temporal.ChronoUnit

object RelativeDateFormatter {
    fun formatDaysAgo(
        isoDateTime: String?,
        zoneId: ZoneId = DateUtils.localZone(),
    ): String {
        val date = DateUtils.parseLocalDateTimeToDate(isoDateTime, zoneId) ?: return ""
        val today = DateUtils.today(zoneId)
        // Dates after today are clamped to 0, so a future timestamp also gets the same-day word.
        val days = ChronoUnit.DAYS.between(date, today).toInt().coerceAtLeast(0)
        return when (days) {
            0 -> "امروز"
            1 -> "دیروز"
            else -> "${PersianNumberFormatter.formatInt(days)} روز پیش"
        }
    }
}
