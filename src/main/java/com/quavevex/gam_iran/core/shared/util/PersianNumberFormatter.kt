/*
 * Turns numbers into text. The format functions use java.text.NumberFormat with the fa-IR or US
 * locale. The plain, two-digit and digit-filtering helpers only remap digit characters through
 * toPersianDigits and toEnglishDigits.
 */
package com.quavevex.gam_iran.core.shared.util

import java.text.NumberFormat
import java.util.Locale

/**
 * Locale-based number formatting and digit conversion.
 *
 * [formatLatinDouble] / [formatLatinInt] give ASCII digits; [formatPlainInt]
 * gives Persian digit glyphs.
 */
object PersianNumberFormatter {

    private val persianLocale = Locale("fa", "IR")
    private val latinLocale = Locale.US

    fun formatInt(value: Int): String =
        NumberFormat.getInstance(persianLocale).format(value)

    fun formatDouble(value: Double, maxFractionDigits: Int = 1): String {
        val format = NumberFormat.getInstance(persianLocale)
        format.maximumFractionDigits = maxFractionDigits
        // A minimum of one fraction digit keeps whole values showing a decimal when fractions are
        // allowed, so 2.0 stays 2.0. A maximum of 0 rounds the value to an integer.
        format.minimumFractionDigits = if (maxFractionDigits > 0) 1 else 0
        return format.format(value)
    }

    /** ASCII digits with Latin grouping. */
    fun formatLatinInt(value: Int): String =
        NumberFormat.getInstance(latinLocale).format(value)

    /**
     * Uses the same fraction rules as formatDouble, but with US digits and separators, so 1234.56
     * becomes 1,234.6.
     */
    fun formatLatinDouble(value: Double, maxFractionDigits: Int = 1): String {
        val format = NumberFormat.getInstance(latinLocale)
        format.maximumFractionDigits = maxFractionDigits
        format.minimumFractionDigits = if (maxFractionDigits > 0) 1 else 0
        return format.format(value)
    }

    /** Persian digits without grouping. */
    fun formatPlainInt(value: Int): String = toPersianDigits(value.toString())

    /**
     * Out-of-range values are clamped before padding. So 7 gives the Persian form of 07, 150 gives
     * 99, and -3 gives 00.
     */
    fun formatTwoDigits(value: Int): String =
        toPersianDigits(value.coerceIn(0, 99).toString().padStart(2, '0'))

    /** Extracts ASCII digit characters only. */
    fun asciiDigitsOnly(input: String): String =
        toEnglishDigits(input).filter { it in '0'..'9' }

    // --- Pure string helpers (no ICU) ---

    fun toPersianDigits(text: String): String =
        text.map { c ->
            when (c) {
                in '0'..'9' -> ('۰'.code + (c - '0')).toChar()
                else -> c
            }
        }.joinToString("")

    fun toEnglishDigits(input: String): String =
        input.map { c ->
            when {
                // Persian digits (U+06F0 to U+06F9) and Arabic-Indic digits (U+0660 to U+0669)
                // each map to ASCII by their distance from their own zero glyph. Every other
                // character passes through unchanged.
                c in '۰'..'۹' -> ('0'.code + (c.code - '۰'.code)).toChar()
                c in '٠'..'٩' -> ('0'.code + (c.code - '٠'.code)).toChar()
                else -> c
            }
        }.joinToString("")
}
