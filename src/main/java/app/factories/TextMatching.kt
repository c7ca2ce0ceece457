package app.factories

// True when current equals expected, either as is or after removing one pair of
// parentheses that wraps the whole text (the inner text is trimmed).
fun isSameIgnoringParens(current: String, expected: String?): Boolean {
    if (current == expected) {
        return true
    }
    if (current.isEmpty()) {
        return false
    }
    var depth = 0
    for ((index, ch) in current.withIndex()) {
        // Only text that starts with '(' can be wrapped as a whole, so anything else fails at the
        // first character.
        if (index == 0 && ch != '(') {
            return false
        }
        if (ch == '(') {
            depth++
        } else if (ch == ')') {
            depth--
            // the opening parenthesis closed before the end, so it does not wrap the whole text
            if (depth == 0 && index != current.length - 1) {
                return false
            }
        }
    }
    // Unbalanced parentheses, such as "((a)", never count as a match.
    if (depth != 0) {
        return false
    }
    // For example, "( abc )" matches "abc", and "()" matches "". "(a)(b)" was already rejected at
    // index 2. A null expected falls through to here and never matches.
    return current.substring(1, current.length - 1).trim() == expected
}

fun formatCollection(collection: Collection<*>): String {
    if (!collection.isEmpty()) {
        // Each element goes on its own indented line, separated by ",\n", and the text ends with
        // "},". An empty collection gives " }" instead.
        return collection.joinToString(",\n", "\n", "\n").prependIndent() + "},"
    }
    return " }"
}
