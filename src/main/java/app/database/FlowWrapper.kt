/*
 * Turns one of three sources into a Flow, chosen by kind. Kind 0 casts source to a Flow and sends
 * each list through FilteringCollector case 0, so only today's summary or null goes downstream.
 * Kind 1 combines an array of flows. Any other kind runs a suspend block as the emitter, and the
 * secondary constructor builds that case as kind 2.
 */
package app.database

import I1.H_2
import W1.z0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class FlowWrapper(
    val kind : Int,
    val source: Any,
) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(2, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> (source as Flow<Any?>).collect(FilteringCollector(collector, 0))
            1 -> {
                val flows = source as Array<Flow<Any?>>
                // Combines the flows inside a child coroutine started undispatched.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val flowCoroutine = z8.t_2(continuation, continuation.context)
                    z0_2.j(flowCoroutine, flowCoroutine, z8.r_2(flows, H_2(3, flows), U2.l_2(3, null), collector, null))
                }
            }
            else -> {
                val safeCollector = z8.x(collector, coroutineContext)
                // The finally releases the wrapped collector's intercepted continuation even when
                // the block throws or is cancelled.
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
