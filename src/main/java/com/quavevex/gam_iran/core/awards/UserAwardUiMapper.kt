/*
 * Turns award items and counts into display strings, keeping no state beyond the fixed accent
 * list. Missing or blank fields fall back to other fields and finally to fixed Persian text. Dates
 * go through the shared date formatters and numbers through the Persian number formatter.
 */
package com.quavevex.gam_iran.core.awards

import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.date.RelativeDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

object UserAwardUiMapper {
    private val accentCycle = WinnerAccent.entries

    fun accentForIndex(index: Int): WinnerAccent {
        // Guards the modulo below, since mod by a zero size would throw.
        if (accentCycle.isEmpty()) return WinnerAccent.Lime
        // mod, unlike %, keeps negative indexes in range: -1 maps to the last accent.
        return accentCycle[index.mod(accentCycle.size)]
    }

    /**
     * Uses the first character of the trimmed first name, then of the last name, else "?".
     */
    fun avatarInitialFor(award: UserAwardListItem): String =
        award.firstName?.trim()?.takeIf(String::isNotEmpty)?.first()?.toString()
            ?: award.lastName?.trim()?.takeIf(String::isNotEmpty)?.first()?.toString()
            ?: "?"

    /**
     * Unlike awardNameFor, this falls back to the event type name and may return an empty string.
     */
    fun awardLabelFor(award: UserAwardListItem): String =
        award.awardName?.takeIf(String::isNotBlank)
            ?: award.eventTypeName?.takeIf(String::isNotBlank)
            ?: award.eventName.orEmpty()

    /**
     * Never returns blank, because the last fallback is fixed text.
     */
    fun awardNameFor(award: UserAwardListItem): String =
        award.awardName?.takeIf(String::isNotBlank)
            ?: award.eventName?.takeIf(String::isNotBlank)
            ?: "جایزه"

    fun eventSourceFor(award: UserAwardListItem): String {
        val eventName = award.eventName?.trim().orEmpty()
        if (eventName.isEmpty()) return ""
        val awardName = award.awardName?.takeIf(String::isNotBlank)
        // Gives the "from event" text only when an award name exists and differs from the event;
        // for award "Cup" and event " Cup ", it returns "".
        return if (awardName == null || awardName.trim() == eventName) "" else "از $eventName"
    }

    fun formatAbsoluteReceivedDate(receivedDate: String?): String {
        // A null or unparseable date yields "".
        val date = DateUtils.parseLocalDateTimeToDate(receivedDate) ?: return ""
        return JalaliDateFormatter.formatLocalDate(date)
    }

    fun formatFullName(firstName: String?, lastName: String?): String {
        val first = firstName?.trim().orEmpty()
        val last = lastName?.trim().orEmpty()
        return when {
            first.isEmpty() && last.isEmpty() -> "برنده"
            // Identical names, compared case-sensitively, collapse to one: "Ali" and "Ali" give
            // "Ali".
            last.isNotEmpty() && first.isNotEmpty() && !first.equals(last, ignoreCase = false) -> "$first $last"
            last.isNotEmpty() && first.isEmpty() -> last
            else -> first
        }
    }

    fun formatPrizesAwarded(count: Int): String {
        val formatted = when {
            // Scales by the threshold with one decimal: 1,500,000 gives 1.5M, and 2,500 gives
            // 2.5K.
            count >= 1_000_000 -> "${PersianNumberFormatter.formatDouble(count / 1_000_000.0, 1)}M"
            count >= 1_000 -> "${PersianNumberFormatter.formatDouble(count / 1_000.0, 1)}K"
            else -> PersianNumberFormatter.formatInt(count)
        }
        return "$formatted جایزه"
    }

    fun formatRelativeReceivedDate(receivedDate: String?): String =
        RelativeDateFormatter.formatDaysAgo(receivedDate)

    fun formatTotalWinners(count: Int): String =
        PersianNumberFormatter.formatInt(count)
}
