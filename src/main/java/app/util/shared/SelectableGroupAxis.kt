/*
 * Decides whether a group of semantics nodes forms a row by summing, along each axis, the
 * distances between neighbouring centres.
 */
package app.util.shared

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsNode
import kotlin.math.abs

/** True when the nodes are spread more horizontally than vertically. */
fun isAligned(offsets: ArrayList<SemanticsNode>): Boolean {
    if (offsets.size < 2) return true
    val deltas = offsets.zipWithNext { previous, current ->
        Offset(
            abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x),
            abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)
        )
    }
    var sums: Offset
    if (deltas.size == 1) {
        sums = deltas.first()
    } else {
        if (deltas.isEmpty()) throw UnsupportedOperationException("Empty collection can't be reduced.")
        sums = deltas.first()
        val lastIndex = deltas.lastIndex
        for (index in 1..lastIndex) {
            val next = deltas[index]
            sums = sums + next
        }
    }
    // Centres at (0,0), (50,10) and (100,5) sum to 100 across and 15 down, giving true. Equal sums
    // give false, and fewer than two nodes give true.
    return sums.y < sums.x
}
