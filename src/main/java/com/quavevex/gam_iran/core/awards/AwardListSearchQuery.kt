package com.quavevex.gam_iran.core.awards

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * Builds search filters from the free-text search field.
 *
 * Parsing order (each step feeds the next):
 * 1. [PersianNumberFormatter.toEnglishDigits]
 * 2. [trim]
 * 3. blank characters removed — `۰ ۲۴۵۱۷۹۲۵۷` → `۰۲۴۵۱۷۹۲۵۷`
 *
 * If the cleaned string is non-empty and every character is ASCII `0`..`9`,
 * it is treated as [Params.nationalId]; otherwise the trimmed input is [Params.fullName].
 * Empty input yields no filters.
 */
object AwardListSearchQuery {

    /**
     * @param fullName Full-name search text; null when the input looks like a national id
     *   or is empty.
     * @param nationalId Digits-only national id; null when the input is a name search
     *   or is empty.
     */
    data class Params(
        val fullName: String? = null,
        val nationalId: String? = null,
    )

    /**
     * Converts Persian digits in [raw] to ASCII digits.
     */
    fun normalizeInput(raw: String): String =
        PersianNumberFormatter.toEnglishDigits(raw)

    /**
     * @param raw User-entered search string (maybe Persian digits).
     * @return [Params] with at most one non-null branch; empty input yields no filters.
     */
    fun parse(raw: String): Params {
        /**
         * Persian digits are converted first so that the ASCII range test below also accepts them.
         */
        val prepared = normalizeInput(raw).trim().toString()
        if (prepared.isEmpty()) return Params()
        // Drop blank characters before the digit test so a spaced-out id still
        // classifies as a national id.
        val digitsOnly = buildString(prepared.length) {
            for (ch in prepared) if (!ch.isWhitespace()) append(ch)
        }
        /**
         * all() is true on an empty string, so isNotEmpty keeps an empty digitsOnly from becoming
         * a nationalId.
         */
        if (digitsOnly.isNotEmpty() && digitsOnly.all { it in '0'..'9' }) {
            return Params(nationalId = digitsOnly)
        }
        /**
         * A name search keeps the trimmed text with its inner spaces, and only the id branch drops
         * them.
         */
        return Params(fullName = prepared)
    }

}
