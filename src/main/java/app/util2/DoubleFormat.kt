/*
 * Formats a number to a fixed count of decimals, default locale.
 */
package app.util2

fun formatDouble(value: Double, digits: Int): String {
    val fmtStr: String = "%." + digits + "f"
    return String.format(fmtStr, value)
}
