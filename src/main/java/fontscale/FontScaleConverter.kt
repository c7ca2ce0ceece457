/*
 * Converts between two scales by table lookup: each direction passes the same pair of parallel
 * arrays to g_2.c in opposite order. Equality, hashing and toString all work on the array
 * contents.
 */
package fontscale

import A3.g_2
import F1.a_2

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : a_2 {

    init {
        // Mismatched or empty tables fail here with IllegalArgumentException, so the lookups never
        // receive arrays of unequal length.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun a(dp: Float): Float =
        g_2.c(dp, toDpValues, fromSpValues)

    override fun b(sp: Float): Float =
        g_2.c(sp, fromSpValues, toDpValues)

    /**
     * Two converters built from separate arrays with equal contents compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues)
                && toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String =
        "FontScaleConverter{" +
                "fromSpValues=${fromSpValues.contentToString()}, " +
                "toDpValues=${toDpValues.contentToString()}" +
                "}"
}
