/*
 * Holds the sixteen lowercase hexadecimal digits, so index 0 to 15 gives that digit's character.
 */
package app.util3

public val hexDigits = charArrayOf(
    '0','1','2','3','4','5','6','7','8','9',
    'a','b','c','d','e','f',
)
