/*
 * Draws two arcs through R0.d_2 helpers with one shared stroke built from drawScope.E(8f): first
 * the trackColor ring, then the progress arc. The progress arc's brush comes from P0.S_2, built
 * from the canvas centre and parallel lists of colours and stop offsets. The second draw comes
 * after the first, so the progress arc covers the ring where they overlap.
 */
package app.account.ui

import java.util.ArrayList

/**
 * Draws a full ring in [trackColor] and over it a gradient arc whose sweep is
 * [progress] (clamped to 0..1) of 360 degrees; the gradient runs
 * [startColor] -> [endColor] -> [startColor].
 */
class ProgressArcDraw(
    val trackColor: Long,
    val startColor: Long,
    val endColor: Long,
    val progress: Float
) : Function1<R0.d_2, Unit> {

    override fun invoke(drawScope: R0.d_2) {
        val stroke = R0.g_2(drawScope.E(8f), 0.0f, 1, 0, null, 26)
        // The track is always swept a full 360 degrees starting at -90, whatever the value of
        // progress.
        R0.d_2.k(drawScope, trackColor, -90.0f, 360.0f, 0L, 0L, stroke, 880)
        val pairs = arrayOfNulls<Pair<Float, P0.t_2>>(3)
        val first = 0.0f
        val firstColor = P0.t_2(startColor)
        pairs[0] = Pair(first, firstColor)
        val middle = 0.5f
        val middleColor = P0.t_2(endColor)
        pairs[1] = Pair(middle, middleColor)
        val last = 1.0f
        val lastColor = P0.t_2(startColor)
        pairs[2] = Pair(last, lastColor)
        val center = drawScope.a0()
        // Colours and stops are split from the pairs in the same index order, so stop i belongs to
        // colour i: 0 to startColor, 0.5 to endColor and 1 to startColor again.
        val colors = ArrayList<P0.t_2>(3).apply {
            for (i in 0 until 3) {
                val c = pairs[i]!!.second.a
                add(P0.t_2(c))
            }
        }
        val stops = ArrayList<Float>(3).apply {
            for (i in 0 until 3) {
                add(pairs[i]!!.first)
            }
        }
        // The sweep is progress clamped to 0..1, times 360. For example, 0.25 gives 90, 1.4 clamps
        // to 1 and gives 360, and -0.2 gives 0.
        R0.d_2.s0(
            drawScope,
            P0.S_2(center, colors, stops),
            progress.coerceIn(0.0f, 1.0f) * 360.0f,
            0L, 0L, stroke, 880
        )
    }
}
