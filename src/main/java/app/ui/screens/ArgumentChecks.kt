/*
 * Throws IllegalArgumentException with message, possibly null, when condition is false.
 */
package app.ui.screens

fun checkArgument(message: String?, condition: Boolean) {
  if (!condition) {
    throw IllegalArgumentException(message)
  }
}
