package app.form

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer

object FormValidation {

    @JvmField
    val unicodeEscapeRegex = Regex("\\\\u([0-9a-fA-F]{4})")
    /**
     * Matches exactly one bracketed class, optionally followed by {n}, {n,m}, +, * or ?, and
     * captures the class body as group 1.
     */
    @JvmField
    val bracketClassRegex = Regex("^\\[([^\\]]+)\\](\\{\\d+(,\\d+)?\\}|\\+|\\*|\\?)?$")
    // Digit ranges stripped from a character class, as escape sequences and as raw characters
    @JvmField
    val persianDigitRanges: List<String> = listOf(
        "\\u0660-\\u0669", "\\u06F0-\\u06F9",
        "\u0660-\u0669", "\u06F0-\u06F9",
        "0-9", "\\d"
    )

    @JvmField
    val quantifierRegex = Regex("\\{(\\d+)(?:,(\\d+))?\\}")

    /**
     * The four hex digits never exceed FFFF, so each code point fits in a single Char.
     */
    fun decodeUnicodeEscapes(pattern: String): String = unicodeEscapeRegex.replace(pattern) { match ->
        val codePoint = match.groupValues[1].toInt(radix = 16)
        codePoint.toChar().toString()
    }

    /** A validation regex from the form with its \\uXXXX escapes decoded, ready for Regex(). */
    fun normalizePattern(pattern: String): String = decodeUnicodeEscapes(pattern)

    // A field is numeric if its type is "number" or its regex is a single character class of digits only
    fun isNumeric(field: FormFieldDef): Boolean {
        if (field.type == "number") return true
        val regexSource = field.validation?.regex?.takeUnless { it.isBlank() }?.let { decodeUnicodeEscapes(it) }
            ?: return false
        val innerRegex = regexSource
            .removePrefix("^")
            .removeSuffix("$")
        // For example, "^[0-9]{10}$" is trimmed to "[0-9]{10}" and its group 1 is "0-9", which the
        // fold below empties, so the field is numeric.
        val groups = bracketClassRegex.matchEntire(innerRegex) ?: return false
        val digitPattern = decodeUnicodeEscapes(groups.groupValues[1])
        val cleanedPattern = persianDigitRanges.fold(digitPattern) { pattern, digitRange ->
            pattern.replace(digitRange, "")
        }
        val englishDigits = PersianNumberFormatter.toEnglishDigits(cleanedPattern)
        // An empty remainder means the class held only digit ranges, while a class such as a-z
        // leaves letters behind and yields false.
        return englishDigits.isEmpty() || englishDigits.all { it in '0'..'9' }
    }

    fun normalizeFieldValue(field: FormFieldDef, value: Any?): Any? {
        if (value !is String) return value

        val normalized = PersianNumberFormatter.toEnglishDigits(PersianTextNormalizer.normalize(value))
        if (!isNumeric(field)) return normalized

        val digitsOnly = PersianNumberFormatter.asciiDigitsOnly(normalized)

        // An explicit maxLength takes precedence; otherwise the first quantifier supplies the
        // limit, so {5,11} gives 11 and {10} gives 10.
        val maxLength = field.validation?.maxLength
            ?: field.validation?.regex?.let { rx ->
                quantifierRegex.find(decodeUnicodeEscapes(rx))?.let { m ->
                    m.groupValues[2].ifEmpty { m.groupValues[1] }.toInt()
                }
            }
        return if (maxLength != null) digitsOnly.take(maxLength) else digitsOnly
    }
}
