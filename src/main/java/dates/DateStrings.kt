/*
 * Turns the profile's date strings into dates and display text. parseJalaliDate reads a Jalali or
 * Gregorian string into Gregorian parts; toLocalDate builds a LocalDate from those parts;
 * toJalaliTriple converts that date back to Jalali; the two format functions print the Jalali or
 * Gregorian result.
 */
package dates

import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.time.LocalDate
import java.util.Locale

// Date strings as the profile keeps them.

fun String?.toLocalDate(): LocalDate? {
    val parseJalaliDate = this.parseJalaliDate() ?: return null
    // LocalDate.of throws on parts out of range, such as month 13 in a year of 1700 or more that
    // passed through unchanged; that case gives null.
    return runCatching {
        LocalDate.of(
            parseJalaliDate.component1(),
            parseJalaliDate.component2(),
            parseJalaliDate.component3()
        )
    }.getOrNull()
}

/**
 * Parses a Jalali or Gregorian date string into Gregorian year, month and day.
 * Years below 1700 are taken as Jalali and converted.
 */
fun String?.parseJalaliDate(): Triple<Int, Int, Int>? {
    if (this == null || this.isBlank()) {
        return null
    }
    // Persian digits become ASCII first, so toInt can read the parts.
    val numen =
        PersianNumberFormatter.toEnglishDigits(this)
    // Any time after "T" is dropped and slashes become dashes, so "1402/05/10" and
    // "2023-08-01T10:00" both split into three parts.
    val normalized =
        numen.substringBefore("T").replace("/", "-")
    val parts =
        normalized.trim().split("-")
    if (parts.size != 3) {
        return null
    }
    val jalaliDate = runCatching {
        Triple(
            parts[0].toInt(),
            parts[1].toInt(),
            parts[2].toInt()
        )
    }.getOrNull()
    return jalaliDate?.let { jalali ->
        val year = jalali.component1()
        val month = jalali.component2()
        val day = jalali.component3()
        // A year of 1700 or more is returned as it stands; for example 1402 goes through
        // JalaliCalendar.toGregorian.
        if (year >= 1700) {
            jalali
        } else {
            JalaliCalendar.toGregorian(year, month, day)?.let { gregorian ->
                Triple(
                    gregorian.year,
                    gregorian.monthValue,
                    gregorian.dayOfMonth
                )
            }
        }
    }
}

/**
 * Going through LocalDate means only a real calendar date reaches the Jalali conversion.
 */
fun String?.toJalaliTriple(): Triple<Int, Int, Int>? {
    val parseToLocalDate = toLocalDate()
    return parseToLocalDate?.let { JalaliCalendar.toJalali(it) }?.let { jalali ->
        Triple(
            jalali.year,
            jalali.month,
            jalali.day
        )
    }
}

fun String?.formatJalaliDate(): String {
    val jalaliTriple = this.toJalaliTriple()
    if (jalaliTriple != null) {
        val year = jalaliTriple.component1()
        val month = jalaliTriple.component2()
        val day = jalaliTriple.component3()
        // Zero-padded: Jalali 1402, 5, 1 prints "1402/05/01".
        return "%04d%s%02d%s%02d".format(
            Locale.ENGLISH,
            *arrayOf(
                Integer.valueOf(year),
                "/",
                Integer.valueOf(month),
                "/",
                Integer.valueOf(day)
            )
        )
    }
    // An unreadable date gives an empty string here, while formatGregorianDate gives null.
    return ""
}

fun String?.formatGregorianDate(): String? {
    val parseJalaliDate = this.parseJalaliDate()
    if (parseJalaliDate != null) {
        val year = parseJalaliDate.component1()
        val month = parseJalaliDate.component2()
        val day = parseJalaliDate.component3()
        return "%04d%s%02d%s%02d".format(
            Locale.ENGLISH,
            *arrayOf(
                Integer.valueOf(year),
                "-",
                Integer.valueOf(month),
                "-",
                Integer.valueOf(day)
            )
        )
    }
    return null
}
