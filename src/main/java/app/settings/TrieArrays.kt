package app.settings

/** Returns a copy of [array] with [key] and [value] inserted at [index]. */
fun insertEntryAtIndex(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    // Pairs stay aligned only when index is even and within 0..size. For example, [k0, v0,
    // k1, v1] with index 2 becomes [k0, v0, key, value, k1, v1].
    val result = arrayOfNulls<Any?>(array.size + 2)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = key
    result[index + 1] = value
    return result
}

/** Returns a copy of [array] without the key/value pair at [index]. */
fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    // Needs index + 2 <= size. For example, [k0, v0, k1, v1] with index 0 becomes [k1,
    // v1]; the input array is not modified.
    val result = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

/** Returns a copy of [array] without the element at [index]. */
fun removeNodeAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    // Needs index < size. For example, [a, b, c] with index 1 becomes [a, c].
    val result = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(result, endIndex = index)
    array.copyInto(result, index, index + 1, array.size)
    return result
}

/** Five-bit trie index of [hash] at the given [shift]. */
fun indexSegment(hash: Int, shift: Int): Int = (hash shr shift) and 0x1f
