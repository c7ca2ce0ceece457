/*
 * Maps the four boundary queries of u1.d_2 onto two abstract methods, previousBoundary and
 * nextBoundary, that subclasses must supply. Two of the queries pass the neighbouring boundary
 * through directly. The other two also check that a further boundary exists beyond it and return
 * -1 if none does. The companion object holds independent helpers that share no state apart from
 * the cached icon: logging, small collection utilities, a composable preview, a vector icon,
 * rounding, a link check and row resampling to 256 rows.
 */
package app.player2

import android.util.Log
import B.u0_2
import E1.k_2
import I0.n_2
import P0.K_2
import P0.Q_2
import P0.t_2
import T7.j
import V0.F_2
import w0.m_2
import w0.q_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Collections
import kotlin.math.abs
import kotlin.math.roundToInt

abstract class MiscUtils : u1.d_2 {
    override fun d(offset: Int): Int = nextBoundary(offset)

    /** Returns the previous boundary only if another boundary precedes it, else -1. */
    override fun h(offset: Int): Int {
        // For example, if previousBoundary(7) is 5 and previousBoundary(5) is 0, the result is 5.
        // If previousBoundary(3) is 0 and previousBoundary(0) is -1, the result is -1.
        val boundary = previousBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (previousBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    /**
     * Implementations must return -1 when there is no boundary, because every override here
     * compares against -1.
     */
    abstract fun previousBoundary(offset: Int): Int

    abstract fun nextBoundary(offset: Int): Int

    /** Returns the next boundary only if another boundary follows it, else -1. */
    override fun i(offset: Int): Int {
        val boundary = nextBoundary(offset)
        if (boundary == -1) {
            return -1
        }
        if (nextBoundary(boundary) == -1) {
            return -1
        }
        return boundary
    }

    override fun e(offset: Int): Int = previousBoundary(offset)

    companion object {
        @JvmStatic
        fun title(text: String?): String {
            // A null text becomes the word null through the string template, so the prefix is
            // always present.
            val messageText = "SecurityComp10300301: $text"
            return messageText
        }

        @JvmStatic
        fun logError(prefix: String?, message: String?) { Log.e(title(prefix), message) }

        // Collections.singletonList is immutable, so add or remove throws
        // UnsupportedOperationException.
        @JvmStatic
        fun <T> toSingletonList(value: T): List<T> = Collections.singletonList(value)

        @JvmStatic
        fun renderPreview(composer: m_2, changed: Int) {
            val composerImpl = composer as q_2
            composerImpl.d0(-412839844)
            val modifier = n_2.a
            // When bits 1 and 2 of changed are both clear, dirty becomes 4 or 2 according to
            // composerImpl.g(modifier). For example, changed = 0 gives dirty 4 when g is true and
            // 2 when it is false.
            val dirty = if ((changed and 6) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed
            // With dirty = 2, the result of composerImpl.E() decides between composerImpl.V() and
            // drawing. With dirty = 4, (4 and 3) is 0, so it always draws.
            if ((dirty and 3) == 2 && composerImpl.E()) {
                composerImpl.V()
            } else {
                d6.a_2.a(
                    androidx.compose.foundation.a_2.b(modifier, y6.b_2.a(composerImpl).b, K_2.a),
                    T7.c_2.a,
                    composerImpl,
                    48
                )
            }
            val scope = composerImpl.v()
            if (scope != null) {
                // The stored value is built from the original changed, not from dirty.
                scope.d = j(changed)
            }
        }

        @JvmField
        var boltIcon: V0.e_2? = null

        @JvmStatic
        fun getBolt(): V0.e_2 {
            val current = boltIcon
            if (current != null) return current
            val builder = V0.d_2("Outlined.Bolt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultFillType = F_2.a
            val fill = Q_2(t_2.b)
            val path = u0_2(4)
            path.p(11.0f, 21.0f)
            path.m(-1.0f)
            path.o(1.0f, -7.0f)
            path.l(7.5f)
            path.j(-0.88f, 0.0f, -0.33f, -0.75f, -0.31f, -0.78f)
            path.i(8.48f, 10.94f, 10.42f, 7.54f, 13.01f, 3.0f)
            path.m(1.0f)
            path.o(-1.0f, 7.0f)
            path.m(3.51f)
            path.j(0.4f, 0.0f, 0.62f, 0.19f, 0.4f, 0.66f)
            path.i(12.97f, 17.55f, 11.0f, 21.0f, 11.0f, 21.0f)
            path.g()
            V0.d_2.a(builder, path.b, fill)
            val icon = builder.b()
            boltIcon = icon
            return icon
        }

        /** Tells whether any link annotation covers part of the whole text. */
        @JvmStatic
        fun hasLinkInRange(text: s1.g_2): Boolean {
            // The range checked always runs from 0 to the text length, and a null annotation list
            // gives false.
            val length = text.b.length
            val annotations = text.a
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val annotation = annotations[i] as s1.e_2
                    if (annotation.a is s1.m_2 && s1.h_2.b(0, length, annotation.b, annotation.c)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun markFinished(list: Z7.b_2): Z7.b_2 {
            list.f()
            list.c = true
            // When list.b is zero or less, the shared Z7.b_2.d is returned instead of the
            // argument, so callers must use the return value.
            if (list.b > 0) {
                return list
            }
            return Z7.b_2.d
        }

        @JvmStatic
        fun createList(): Z7.b_2 = Z7.b_2(10)

        @JvmStatic
        fun O0.c_2.toIntRect() = k_2(
            Math.round(this.a),
            Math.round(this.b),
            Math.round(this.c),
            Math.round(this.d)
        )

        /** Resamples the rows of [points] to 256 rows, interpolating from the previously sampled row. */
        @JvmStatic
        fun Polygon(points: ArrayList<FloatArray>): ArrayList<FloatArray> {
            // An empty input returns the same list instance, not a new 256-row list.
            if (points.isEmpty()) {
                return points
            }

            val numRows = points.size
            // Every row must be at most as long as the first. A shorter row is copied in full and
            // padded with zeros, while a longer one makes copyInto throw.
            val numCols = points[0].size

            val originalMatrix = Array(numRows) { FloatArray(numCols) }

            for (i in points.indices) {
                points[i].copyInto(originalMatrix[i])
            }

            val newRows = 256
            val newColumns = originalMatrix[0].size

            val resampledMatrix = Array(newRows) { FloatArray(newColumns) }

            val ratio = originalMatrix.size.toFloat() / newRows
            // The stride is this ratio rounded to an Int but at least 1. For 512 rows the ratio is
            // 2.0 and the stride 2; for 100 rows 0.390625 becomes 0.39 and the stride 1; for 1000
            // rows 3.90625 becomes 3.91 and the stride 4.
            val scaledRatio = BigDecimal(ratio.toDouble()).setScale(2, RoundingMode.HALF_UP).toDouble()

            for (colIdx in originalMatrix[0].indices) {
                var newRowIdx = 0
                var oldRowIdx = 0

                while (oldRowIdx < originalMatrix.size) {
                    when {
                        // For 512 rows, the input index reaches 510 when the output index reaches
                        // 255, and that last output row takes input row 511.
                        newRowIdx == newRows - 1 -> {
                            resampledMatrix[newRowIdx][colIdx] = originalMatrix[originalMatrix.size - 1][colIdx]
                            break
                        }
                        oldRowIdx == 0 -> {
                            resampledMatrix[newRowIdx][colIdx] = originalMatrix[oldRowIdx][colIdx]
                            newRowIdx++
                            oldRowIdx += scaledRatio.roundToInt().coerceAtLeast(1)
                        }
                        else -> {
                            // For a stride of 1 the step is 1, so the output copies row oldRowIdx.
                            // For 512 rows the step is 2, giving the midpoint of rows oldRowIdx-2
                            // and oldRowIdx. For 1000 rows the step is 7.82.
                            val step = maxOf(1.0, scaledRatio.roundToInt() * scaledRatio / 2)
                            if (abs(step) >= 1e-6) {
                                val prevIdx = oldRowIdx - scaledRatio.roundToInt().coerceAtLeast(1)
                                val nextIdx = oldRowIdx
                                resampledMatrix[newRowIdx][colIdx] = (
                                    originalMatrix[prevIdx][colIdx] +
                                            (originalMatrix[nextIdx][colIdx] - originalMatrix[prevIdx][colIdx]) / step
                                ).toFloat()
                            } else {
                                resampledMatrix[newRowIdx][colIdx] = 0f
                            }
                            newRowIdx++
                            oldRowIdx += scaledRatio.roundToInt().coerceAtLeast(1)
                        }
                    }
                }
                // Fewer than 256 input rows run out before the output does; the rest repeat the
                // last input row, as the last output row always does.
                while (newRowIdx < newRows) {
                    resampledMatrix[newRowIdx++][colIdx] = originalMatrix[originalMatrix.size - 1][colIdx]
                }
            }

            // The returned rows are new arrays, so the input list and its arrays are never
            // modified.
            val result = ArrayList<FloatArray>(256)
            for (row in resampledMatrix) {
                result += row
            }

            return result
        }
    }
}
