/*
 * Returns true when the code point's Character.getType category equals one of seven fixed values,
 * trying each value in turn.
 */
package app.util2

// True for the Unicode punctuation categories
fun isPunctuation(codePoint: Int): Boolean {
    val type: Int = Character.getType(codePoint)
    var isPunct: Boolean = type == 23
    // Each later test runs only while every earlier one failed, so any single match makes the
    // result true.
    if (!isPunct) {
        isPunct = type == 20
    }
    if (!isPunct) {
        isPunct = type == 22
    }
    if (!isPunct) {
        isPunct = type == 30
    }
    if (!isPunct) {
        isPunct = type == 29
    }
    if (!isPunct) {
        isPunct = type == 24
    }
    if (!isPunct) {
        isPunct = type == 21
    }
    return isPunct
}
