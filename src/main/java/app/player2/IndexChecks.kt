/*
 * Rejects a range outside 0..size with IndexOutOfBoundsException, and a reversed range with
 * IllegalArgumentException.
 */
package app.player2

fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    require(fromIndex <= toIndex) {
        "fromIndex: $fromIndex > toIndex: $toIndex"
    }
}
