package app.util2

fun packInts(high: Int, low: Int): Long {
    // The low half is masked so a negative low value does not sign-extend over the high half.
    // For example, packInts(1, -1) gives 0x00000001FFFFFFFF, not -1.
    return (high.toLong() shl 32) or (low.toLong() and 4294967295L)
}

// Turns two ints packed into a long into the same two values packed as float bits
fun normalizeBits(packed: Long): Long {
    val highInt: Int = (packed shr 32).toInt()
    // Int-to-float conversion rounds any magnitude above 2^24, so large packed values do not
    // survive exactly.
    val highFloat: Float = highInt.toFloat()
    val highBits: Int = highFloat.toRawBits()
    val highLong: Long = highBits.toLong()
    val lowInt: Int = packed.toInt()
    val lowFloat: Float = lowInt.toFloat()
    val lowBits: Int = lowFloat.toRawBits()
    val lowLong: Long = lowBits.toLong()
    // The low float bits are masked so a negative float does not sign-extend into the high
    // half. The high half needs no mask because shl 32 drops its upper bits. For example, high
    // 1 and low 2 become 0x3F800000_40000000, the raw bits of 1.0f and 2.0f.
    val lowLowerBits: Long = lowLong and 4294967295L
    return (highLong shl 32) or lowLowerBits
}
