package app.core

import kotlin.math.abs

/** Multiscale peak picking over a sampled signal. */
object PeakPicking {
    @JvmStatic
    fun downsample(values: DoubleArray, factor: Int): DoubleArray {
        // Returns the same array, not a copy.
        if (factor <= 1) {
            return values
        }
        val list = ArrayList<Double>()
        // Keeps every factor-th sample starting at index 0. Example: 7 values with factor 3
        // keep indices 0, 3 and 6.
        for (i in values.indices step factor) {
            list.add(values[i])
        }
        return list.toDoubleArray()
    }

    // Keeps indices that are extrema on every scale from minScale up to the scale, from minScale on, with the most extrema.
    @JvmStatic
    fun selectPeaks(
        masks: Array<BooleanArray>,
        scales: Int,
        minScale: Int,
        length: Int,
        signal: DoubleArray?,
        reference: DoubleArray?,
        threshold: Double,
        factor: Double
    ): ArrayList<Int> {
        // Counts marked samples per scale over the first length entries. Because the
        // comparison is strict, a tie keeps the smaller scale.
        val consensus = IntArray(scales) { scale ->
            val row = masks[scale]
            var count = 0
            repeat(length) { i ->
                if (row[i]) count++
            }
            count
        }
        var best = consensus[minScale - 1]
        var bestScale = minScale
        for (scale in minScale + 1..scales) {
            val count = consensus[scale - 1]
            if (count > best) {
                bestScale = scale
                best = count
            }
        }
        val span = bestScale - minScale + 1
        val out = ArrayList<Int>()

        for (i in 0 until length) {
            // minScale is 1-based, so masks[minScale - 1] is the first row checked. An index
            // must be marked on every row up to bestScale.
            val allScalesAgree = (0 until span).all { delta ->
                masks[minScale + delta - 1][i]
            }
            if (!allScalesAgree) continue

            val idx =
                if (signal != null && reference != null && threshold > 0.0) {
                    // A refinement step is used only when both arrays are given and threshold
                    // is positive. A null result drops this index.
                    findPeakIndex(signal, reference, i, threshold, factor) ?: continue
                } else {
                    i
                }
            out.add(idx)
        }
        return out
    }

    // Moves each peak to the highest (or lowest) sample within the given radius.
    @JvmStatic
    fun startTracing(values: DoubleArray, peaks: List<Number>, radius: Int, maximum: Boolean): ArrayList<Int> {
        val refined = ArrayList<Int>(peaks.size)
        for (peak in peaks) {
            val center = peak.toInt()
            // The window is clamped to the array. Example: center 2 with radius 3 searches
            // indices 0..5. Ties keep the earliest index, and several peaks can refine to the
            // same index.
            var bestIndex = Math.max(0, center - radius)
            val stop = Math.min(values.size - 1, center + radius)
            var bestValue = values[bestIndex]
            var step = bestIndex + 1
            while (step <= stop) {
                val current = values[step]
                if (if (maximum) current > bestValue else current < bestValue) {
                    bestIndex = step
                    bestValue = current
                }
                step++
            }
            refined.add(bestIndex)
        }
        return refined
    }

    /**
     * Climbs from [i] to the next local maximum of [raw] and returns it when the signal
     * falls after it and its scaled prominence in [norm] exceeds [promPx].
     */
    @JvmStatic
    fun findPeakIndex(raw: DoubleArray, norm: DoubleArray, i: Int, thr: Double, promPx: Double): Int? {
        var idx = i
        if (idx >= 0 && idx < raw.size) {
            while (idx + 1 < raw.size && raw[idx + 1] >= raw[idx]) idx++
        }

        // A peak needs at least two samples after it. A local maximum at either of the last
        // two indices returns null.
        if (idx < 0 || idx + 2 >= raw.size) return null
        if (raw[idx] <= raw[idx + 1]) return null
        // The drop must continue after the first sample past the peak, either at idx + 2 or at
        // idx + 3. For raw = [1, 5, 4, 4, 4] neither is below 4, so the peak at index 1 is
        // rejected.
        val falling = raw[idx + 2] < raw[idx + 1] ||
                (idx + 3 < raw.size && raw[idx + 3] < raw[idx + 1])
        if (!falling) return null

        // Prominence is the normalised drop across two samples, scaled by thr. With norm[2] =
        // 0.8, norm[4] = 0.3 and thr = 100 it is 50, so promPx = 40 accepts index 2. A thr of
        // zero or less always rejects.
        val prom = if (idx >= 0 && idx + 2 < norm.size && thr > 0.0) {
            abs(norm[idx] - norm[idx + 2]) * thr
        } else null

        val threshold = promPx
        return if (prom != null && prom > threshold) idx else null
    }
}
