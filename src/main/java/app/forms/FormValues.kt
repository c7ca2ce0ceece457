/*
 * validateFormValues walks the field tree and writes one message per failing key into a map the
 * caller owns. collectFormValues walks the same tree and fills a second map with the text values
 * to send. Both skip fields that FormFieldLogic.isFieldVisible rejects, and a skipped group takes
 * all its nested fields with it. Both flatten groups, so nested keys land in the same map as
 * top-level ones. validateRequiredField holds the shared emptiness check, and formatFieldValue
 * with formatNumber turns each raw value into text.
 */
package app.forms

import app.form.FormFieldDef
import app.form.FormFieldLogic
import app.form.FormOptionDef
import app.form.FormValidation
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.math.BigDecimal
import java.math.BigInteger

// The dynamic form's validation and the values a join sends
// (EventDetailViewModel.onJoinClick, SubmitJoinCoroutine).
object FormValues {

    /**
     * Nothing in errors is cleared first. A later failing field with the same key overwrites the
     * earlier message.
     */
    fun validateFormValues(
        fields: List<FormFieldDef>,
        values: Map<String, Any?>,
        visibility: Map<String, List<FormOptionDef>>,
        errors: LinkedHashMap<String, String>
    ) {
        for (field in fields) {
            // skip hidden fields
            if (!FormFieldLogic.isFieldVisible(field, values, visibility)) continue

            when (field.type) {
                "group" -> {
                    // A group adds no check of its own; its children are validated into the same
                    // errors map under their own keys.
                    validateFormValues(field.fields, values, visibility, errors)
                }
                "file" -> {
                    // Files, like multiselects, get only the emptiness check when required.
                    validateRequiredField(field, values, visibility, errors)
                }
                "array" -> {
                    val current =
                        (values[field.key] as? List<*>) ?: emptyList<Any>()
                    // A required array fails when it is shorter than minItems, so with minItems 0
                    // even an empty required array passes. A maxItems of 0 means no upper limit.
                    // Example: with minItems 1 and maxItems 3, four rows give the maximum message
                    // naming 3.
                    if (FormFieldLogic.isRequired(field, values, visibility) &&
                        current.size < field.minItems
                    ) {
                        errors[field.key] = "این فیلد الزامی است"
                    } else if (field.maxItems > 0 && current.size > field.maxItems) {
                        errors[field.key] =
                            "حداکثر ${field.maxItems} مورد مجاز است"
                    }
                }
                "multiselect" -> {
                    validateRequiredField(field, values, visibility, errors)
                }
                "checkbox" -> {
                    if (FormFieldLogic.isRequired(field, values, visibility)) {
                        val value = values[field.key]
                        // Counted as unchecked: null, false, zero, a blank string, the text "null"
                        // or "false", and an empty list. Any other type counts as checked.
                        val checked = when (value) {
                            null -> false
                            is Boolean -> value
                            is Number -> value.toDouble() != 0.0
                            is String -> value.isNotBlank() && value != "null" && value != "false"
                            is List<*> -> value.isNotEmpty()
                            else -> true
                        }
                        if (!checked) {
                            errors[field.key] = "این فیلد الزامی است"
                        }
                    }
                }
                else -> {
                    // The rule checks below run only when the required check left no message for
                    // this key.
                    validateRequiredField(field, values, visibility, errors)
                    if (!errors.containsKey(field.key)) {
                        val value = values[field.key]
                        val rule = field.validation
                        // The first failing rule wins; a custom error message replaces the default text
                        val msg: String? = run {
                            if (rule == null) return@run null
                            val customMessage = rule.errorMessage
                            // The value is trimmed and passed through toEnglishDigits before any
                            // rule, so lengths count the trimmed text and converted digits parse
                            // as numbers.
                            val valStr = PersianNumberFormatter.toEnglishDigits(
                                value?.toString()?.trim().orEmpty()
                            )
                            // A blank value skips every rule, so an optional field left empty
                            // passes; the required case was already handled above.
                            if (valStr.isBlank()) return@run null
                            rule.minLength?.toInt()?.let { minLength ->
                                if (valStr.length < minLength) {
                                    return@run customMessage ?: "حداقل $minLength کاراکتر مورد نیاز است"
                                }
                            }
                            rule.maxLength?.toInt()?.let { maxLength ->
                                if (valStr.length > maxLength) {
                                    return@run customMessage ?: "حداکثر $maxLength کاراکتر مجاز است"
                                }
                            }
                            // A value that is not a number fails minValue or maxValue whenever
                            // either rule is set. Example: "12a" with minValue 1 gets the minimum
                            // message.
                            val number = valStr.toDoubleOrNull()
                            rule.minValue?.toDouble()?.let { minValue ->
                                if (number == null || number < minValue) {
                                    return@run customMessage ?: "حداقل مقدار $minValue است"
                                }
                            }
                            rule.maxValue?.toDouble()?.let { maxValue ->
                                if (number == null || number > maxValue) {
                                    return@run customMessage ?: "حداکثر مقدار $maxValue است"
                                }
                            }
                            // The normalized pattern is tried first, and the raw pattern only if
                            // that one fails to compile. If neither compiles, the field fails.
                            // matches needs the whole value to fit, not just a substring.
                            rule.regex?.takeIf { !it.isBlank() }?.let { pattern ->
                                val regex = runCatching { Regex(FormValidation.normalizePattern(pattern)) }.getOrNull()
                                    ?: runCatching { Regex(pattern) }.getOrNull()
                                if (regex == null || !regex.matches(valStr)) {
                                    return@run customMessage ?: "ورودی نامعتبر است"
                                }
                            }
                            // The comparison is skipped when the operator or the other field's
                            // value is blank.
                            rule.compareField?.takeIf { !it.isBlank() }?.let { compareField ->
                                val operator = rule.compareOperator?.trim().orEmpty()
                                if (!operator.isBlank()) {
                                    val other = PersianNumberFormatter.toEnglishDigits(
                                        values[compareField]?.toString()?.trim().orEmpty()
                                    )
                                    if (!other.isBlank()) {
                                        // Both sides are compared as numbers only when both parse.
                                        // Otherwise only =, ==, != and <> work, comparing the
                                        // text. Example: 10 > 9 holds numerically. An unknown
                                        // operator always fails the check.
                                        val left = PersianNumberFormatter.toEnglishDigits(valStr).toDoubleOrNull()
                                        val right = PersianNumberFormatter.toEnglishDigits(other).toDoubleOrNull()
                                        // Non-numeric values only support (in)equality as text
                                        val matches = if (left == null || right == null) {
                                            when (operator) {
                                                "=", "==" -> valStr == other
                                                "!=", "<>" -> valStr != other
                                                else -> false
                                            }
                                        } else {
                                            when (operator) {
                                                ">=" -> left >= right
                                                "<=" -> left <= right
                                                "<" -> left < right
                                                ">" -> left > right
                                                "=", "==" -> left == right
                                                "!=", "<>" -> left != right
                                                else -> false
                                            }
                                        }
                                        if (!matches) {
                                            return@run customMessage ?: "مقدار نامعتبر است"
                                        }
                                    }
                                }
                            }
                            null
                        }
                        if (msg != null) {
                            errors[field.key] = msg
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts as empty only null, a blank string or an empty list; false, 0 and an empty map are
     * present values.
     */
    fun validateRequiredField(
        field: FormFieldDef,
        values: Map<String, Any?>,
        visibility: Map<String, List<FormOptionDef>>,
        errors: LinkedHashMap<String, String>
    ) {
        val required = FormFieldLogic.isRequired(field, values, visibility)
        if (!required) return

        val value = values[field.key]
        val isEmpty = when {
            value == null -> true
            value is String && value.isBlank() -> true
            value is List<*> && value.isEmpty() -> true
            else -> false
        }
        if (isEmpty) {
            errors[field.key] = "این فیلد الزامی است"
        }
    }

    /**
     * Fills result with values ready to send, in field order. A key already in result is replaced
     * by a later field with the same key.
     */
    fun collectFormValues(
        fields: List<FormFieldDef>,
        values: Map<String, Any?>,
        visibility: Map<String, List<FormOptionDef>>,
        result: LinkedHashMap<String, Any>
    ) {
        for (field in fields) {
            if (!FormFieldLogic.isFieldVisible(field, values, visibility)) continue

            when (field.type) {
                "file" -> {
                    // Files are not part of the collected values
                }
                "group" -> {
                    collectFormValues(field.fields, values, visibility, result)
                }
                "array" -> {
                    val raw = values[field.key]
                    // Empty or non-list arrays are left out. A map row becomes a map of strings,
                    // with null cells as empty strings. Other items are formatted without a field,
                    // so field normalization does not apply, and null items become empty strings.
                    if (raw != null && raw is List<*> && raw.isNotEmpty()) {
                        val arrayResult = ArrayList<Any>(raw.size)
                        for (item in raw) {
                            if (item is Map<*, *>) {
                                val objResult = LinkedHashMap<String, String>(item.size)
                                for ((k, v) in item) {
                                    objResult[k.toString()] =
                                        v?.let { formatFieldValue(null, it) } ?: ""
                                }
                                arrayResult.add(objResult)
                            } else if (item != null) {
                                arrayResult.add(formatFieldValue(null, item))
                            } else {
                                arrayResult.add("")
                            }
                        }
                        result[field.key] = arrayResult
                    }
                }
                "checkbox" -> {
                    val raw = values[field.key]
                    // A checkbox is sent whenever its value is non-null, false included, and it is
                    // formatted against its field.
                    if (raw != null) {
                        result[field.key] = formatFieldValue(field, raw)
                    }
                }
                "multiselect" -> {
                    val raw = values[field.key]
                    if (raw != null && raw is List<*> && raw.isNotEmpty()) {
                        // Null selections are dropped; an empty list or a non-list value sends
                        // nothing for the key.
                        val selected =
                            raw.mapNotNull { item ->
                                item?.let { formatFieldValue(field, it) }
                            }
                        result[field.key] = selected
                    }
                }
                else -> {
                    val rawValue = values[field.key]
                    // continue moves on to the next field, so null or blank values, e.g. "  ",
                    // leave no key.
                    if (rawValue == null || rawValue.toString().isBlank()) continue
                    result[field.key] = formatFieldValue(field, rawValue)
                }
            }
        }
    }

    fun formatFieldValue(field: FormFieldDef?, rawValue: Any): String {
        // Strings go through FormValidation.normalizeFieldValue when a field is given, and the raw
        // text is kept if that returns null. Booleans become true or false, and numbers go through
        // formatNumber.
        return when (rawValue) {
            is String -> {
                val normalized =
                    if (field != null) FormValidation.normalizeFieldValue(
                        field,
                        rawValue
                    ) else null
                (normalized ?: rawValue).toString()
            }
            is Boolean -> if (rawValue) "true" else "false"
            is Number -> formatNumber(rawValue)
            else -> rawValue.toString()
        }
    }

    fun formatNumber(number: Number): String {
        val doubleVal = number.toDouble()
        // NaN and the infinities keep Number.toString, e.g. NaN.
        if (!doubleVal.isFinite()) return number.toString()
        // Whole numbers lose their decimal part: 5.0 gives 5. Values outside the Long range are
        // clamped by toLong, so they miss this test and take the BigDecimal path: 1e20 gives
        // 100000000000000000000.
        if (doubleVal == doubleVal.toLong()
                .toDouble()
        ) return doubleVal.toLong().toString()
        val bd =
            BigDecimal.valueOf(doubleVal)
        val stripped = if (bd.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else bd.stripTrailingZeros()
        return stripped.toPlainString()
    }
}
