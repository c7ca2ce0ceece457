package app.player2

// Packs two floats into one Long: the first in the high 32 bits, the second in the low 32 bits.
fun packFloats(f: Float, f1: Float): Long {
    // Masking the low word is required because toLong() sign-extends: for f1 = -1f the raw bits
    // 0xBF800000 become 0xFFFFFFFFBF800000, which would overwrite the high word without the mask.
    return (f.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Packs [x] into the high 32 bits of a long, leaving the low half zero. */
fun packXWithZeroY(x: Int): Long = (x.toLong() shl 32) or (0L and 0xffffffffL)
