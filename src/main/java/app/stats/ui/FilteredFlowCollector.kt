/*
 * Works as a flow collector with two behaviours chosen by mode. Mode 0 filters pairs into a
 * downstream collector. Any other mode sends each value to a channel and tags it with minValue as
 * its index. In both cases source must be the matching type, or the cast throws.
 */
package app.stats.ui

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class FilteredFlowCollector(
    private val minValue: Int,
    private val mode: Int,
    private val source: Any
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val pair = value as Pair<*, *>
                val x = (pair.first as Number).toInt()
                val y = (pair.second as Number).toInt()
                // Both pair parts must be Numbers. Example: with minValue 5, (5, 3) is forwarded,
                // while (5, 0) and (4, 9) are dropped.
                if (x >= minValue && y > 0) (source as FlowCollector<Any?>).emit(value)
            }
            else -> {
                // Forwards the value tagged with its index, then lets other collectors run
                (source as SendChannel<IndexedValue<Any?>>).send(IndexedValue(minValue, value))
                yield()
            }
        }
    }
}
