package app.player2

// Packs two floats into one Long: the first in the high 32 bits, the second in the low 32 bits.
fun packFloats(f: Float, f1: Float): Long {
    // Masking the low word is required because toLong() sign-extends: for f1 = -1f the raw bits
    // 0xBF800000 become 0xFFFFFFFFBF800000, which would overwrite the high word without the mask.
    return (f.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Packs [x] into the high 32 bits of a long, leaving the low half zero. */
fun packXWithZeroY(x: Int): Long = (x.toLong() shl 32) or (0L and 0xffffffffL)

fun toLong(double: Double): Long {
    // 4294967296L is 1 shl 32, so bit 32 is set above the float bits. The value goes through Float
    // first, so a Double keeps only float precision.
    return toRaw(double.toFloat(), 4294967296L)
}

fun toLong(int: Int): Long {
    // Ints above 2^24 in magnitude do not survive toFloat exactly. For example, 16777217 packs the
    // same bits as 16777216.
    return toRaw(int.toFloat(), 4294967296L)
}

fun toRaw(float: Float, long: Long): Long {
    // Packs the float's raw bits into the low 32 bits and ORs the flag word over them. Example:
    // toRaw(1.0f, 1L shl 32) gives 0x1_3F80_0000, since 1.0f has raw bits 0x3F800000. The mask
    // keeps a negative float's sign from spreading into the high word.
    return long or (float.toRawBits().toLong() and 0xffffffffL)
}
