package app.form

/**
 * Evaluates template conditions from the form schema against current form values.
 *
 * Supports:
 *   - `true` / `false` / `null`
 *   - `field == 'value'`
 *   - `field != 'value'`
 *   - `field > 10`, `field < 5`, `field >= 1`, `field <= 9`
 *   - `expr1 && expr2` — AND
 *   - `expr1 || expr2` — OR
 */
object ConditionEvaluator {

    /**
     * Built on first use.
     */
    private val engine = lazy { runCatching { Regex("\\{\\{\\s*([^}]+)\\s*\\}\\}") }.getOrElse { Regex("(?!)") } }

    /** Resolves the placeholders in [expression] from [values] and evaluates it. Returns false while any `{{` is left. */
    fun evaluateExpression(expression: String, values: Map<String, Any?>): Boolean {
        val trimmed = expression.trim()
        val resolved = engine.value.replace(trimmed) { match ->
            // Group 1 holds the placeholder name, trimmed. A missing or null value is rendered as
            // the text "null".
            values[match.groupValues[1].trim()]?.toString() ?: "null"
        }
        // An unfilled placeholder means a value is missing, so the condition fails instead of
        // comparing template text.
        if (resolved.contains("{{")) return false
        return evaluateCondition(resolved)
    }

    private fun evaluateCondition(expression: String): Boolean {
        // Try OR first (lowest precedence)
        val orParts = splitOutsideParens(expression, "||")
        // OR is split before AND, so "a && b || c" evaluates as (a && b) || c.
        if (orParts.size > 1) {
            return orParts.any { evaluateCondition(it.trim()) }
        }

        // Try AND
        val andParts = splitOutsideParens(expression, "&&")
        if (andParts.size > 1) {
            return andParts.all { evaluateCondition(it.trim()) }
        }

        // Single comparison
        val trimmed = expression.trim()

        // A condition wrapped whole in one pair of parentheses is evaluated without them.
        if (trimmed.startsWith("(") && splitOutsideParens(trimmed, ")").let { it.size == 2 && it[1].isEmpty() }) {
            return evaluateCondition(trimmed.substring(1, trimmed.length - 1))
        }

        // Literal booleans
        when (trimmed.lowercase()) {
            "true" -> return true
            "false" -> return false
            "null" -> return false
        }

        // Comparison operators (check longer ones first)
        val operators = listOf("!=", "==", ">=", "<=", ">", "<")
        // The first operator found at an index above zero wins, so ">=" in "n>=1" is matched
        // before ">".
        for (op in operators) {
            val idx = trimmed.indexOf(op)
            if (idx > 0) {
                // Quotes are stripped so 'x' equals x; "==" compares text, so "1.0" does not equal
                // "1".
                val left = trimmed.substring(0, idx).trim().trim().removeSurrounding("'").removeSurrounding("\"")
                val right = trimmed.substring(idx + op.length).trim().trim().removeSurrounding("'").removeSurrounding("\"")
                return when (op) {
                    "==" -> left == right
                    "!=" -> left != right
                    ">" -> compareValues(left, right) > 0
                    "<" -> compareValues(left, right) < 0
                    ">=" -> compareValues(left, right) >= 0
                    "<=" -> compareValues(left, right) <= 0
                    else -> false
                }
            }
        }

        // Truthy check for plain identifier value
        return trimmed.isNotBlank()
    }

    private fun compareValues(left: String, right: String): Int {
        // When both sides parse as numbers, "10" > "9" holds; otherwise string order applies, so
        // "b" > "a".
        val l = left.toDoubleOrNull()
        val r = right.toDoubleOrNull()
        return if (l != null && r != null) l.compareTo(r) else left.compareTo(right)
    }

    /**
     * Splits [text] by [delim], skipping over tokens inside parentheses.
     */
    private fun splitOutsideParens(text: String, delim: String): MutableList<String> {
        val parts = mutableListOf<String>()
        var depth = 0
        var start = 0
        var i = 0
        // Splits only at depth zero; the tail after the last delimiter is added below, so text
        // without the delimiter yields one part.
        while (i <= text.length - delim.length) {
            val ch = if (i in text.indices) text[i] else null
            when (ch) {
                '(' -> depth++
                ')' -> depth = maxOf(0, depth - 1)
            }
            if (depth == 0 && text.startsWith(delim, i)) {
                parts.add(text.substring(start, i))
                i += delim.length
                start = i
                continue
            }
            i++
        }
        parts.add(text.substring(start))
        return parts
    }

    // Convenience overloads that accept Any? values (booleans or expressions)

    fun evaluateValueOrTrue(value: Any?, values: Map<String, Any?>): Boolean = when (value) {
        // A missing condition counts as met here and as unmet in evaluateValueOrFalse.
        null -> true
        is Boolean -> value
        is String -> evaluateExpression(value, values)
        else -> true
    }

    fun evaluateValueOrFalse(value: Any?, values: Map<String, Any?>): Boolean = when (value) {
        null -> false
        is Boolean -> value
        is String -> evaluateExpression(value, values)
        else -> false
    }
}
