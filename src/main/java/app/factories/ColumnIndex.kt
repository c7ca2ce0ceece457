/*
 * Looks up a result column by name on an androidx SQLiteStatement, first as given and then wrapped
 * in backticks. requireColumnIndex turns a miss into an exception that lists the columns the
 * statement has.
 */
package app.factories

import androidx.sqlite.SQLiteStatement

/** Returns the column index for [name], also trying the backtick-quoted form, or -1. */
fun SQLiteStatement.findColumnIndex(name: String): Int {
    val index = indexOfColumn(name)
    if (index >= 0) return index
    // Example: asking for id when the statement's column is named `id` misses on the plain try and
    // is found here.
    val quotedIndex = indexOfColumn("`$name`")
    if (quotedIndex >= 0) return quotedIndex
    return -1
}

fun SQLiteStatement.indexOfColumn(name: String): Int {
    val columnCount = getColumnCount()
    for (i in 0 until columnCount) {
        if (name == getColumnName(i)) return i
    }
    return -1
}

fun requireColumnIndex(stmt: SQLiteStatement, name: String): Int {
    val resultIndex = stmt.findColumnIndex(name)
    if (resultIndex >= 0) return resultIndex
    val names = (0 until stmt.getColumnCount()).map { i -> stmt.getColumnName(i) }
    val availableColumns = names.joinToString(separator = ", ", prefix = "[", postfix = "]")
    throw IllegalArgumentException(
        "Column '$name' does not exist. Available columns: $availableColumns",
    )
}
