package app.util3

/**
 * Returns `true` if this character is equal to the [other] character, optionally ignoring character case.
 *
 * @param ignoreCase `true` to ignore character case when comparing characters.
 */
public fun Char.equalsChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    // Some characters have different uppercase forms but the same lowercase form, so equal
    // uppercase alone is not enough.
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

/**
 * Character.isWhitespace excludes no-break spaces, which isSpaceChar covers.
 */
internal fun Char.isBlankChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)
