/*
 * Orders two nullable comparables, nulls first, identical references equal.
 */
package app.util

fun compareValues(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return a.compareTo(b)
}
