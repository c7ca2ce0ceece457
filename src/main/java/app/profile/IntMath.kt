/*
 * Integer helpers: the last element of a stepped progression, and a five-bit field extraction.
 */
package app.profile

// Returns the last value reached when stepping from start towards end by step.
public fun alignToStep(
    start: Int,
    end: Int,
    step: Int
): Int {
    if (step > 0) {
        if (start < end) {
            // Residues are normalised into 0 until step so negative bounds work. For example,
            // start 1, end 10, step 4 gives endMod 2, startMod 1 and diff 1, so the result is 9,
            // the last of 1, 5, 9.
            var endMod: Int = end % step
            if (endMod < 0) {
                endMod = endMod + step
            }
            var startMod: Int = start % step
            if (startMod < 0) {
                startMod = startMod + step
            }
            var diff: Int = (endMod - startMod) % step
            if (diff < 0) {
                diff = diff + step
            }
            return end - diff
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.".toString())
        }
        // This mirrors the positive case for a negative step. For example, start 10, end 1, step
        // -4 gives startMod 2, endMod 1 and diff 1, so the result is 2, the last of 10, 6, 2.
        if (start > end) {
            val negatedStep: Int = -step
            var startMod: Int = start % negatedStep
            if (startMod < 0) {
                startMod = startMod + negatedStep
            }
            var endMod: Int = end % negatedStep
            if (endMod < 0) {
                endMod = endMod + negatedStep
            }
            var diff: Int = (startMod - endMod) % negatedStep
            if (diff < 0) {
                diff = diff + negatedStep
            }
            return diff + end
        }
    }
    // Equal bounds, or a start already past end in the step's direction, return end unchanged.
    return end
}

// Reads the five bits starting at the given shift.
public fun extractBits(
    value: Int,
    shift: Int
): Int {
    // Infix calls group left to right, so the value is shifted first and then masked to 0..31.
    return value shr shift and 0x1F
}
