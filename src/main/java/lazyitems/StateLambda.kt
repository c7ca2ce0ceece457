/*
 * Reads state.value on every call and returns it converted according to kind.
 */
package lazyitems

import lazyitems.f_2
import e0.v_2
import kotlin.jvm.internal.Lambda
import s0.h_2
import w0.a0_2

/**
 * Reads [state] and converts its value according to [kind].
 */
internal class StateLambda(
    private val state: a0_2?,
    private val kind: Int
) : Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Only kind 2 accepts a null state, and it then returns null. Every other kind uses !!, so
        // a null state throws NullPointerException. Kinds other than 0 to 3 all cast to h_2.
        return when (kind) {
            0 -> f_2(state!!.value as Function1<*, *>)
            1 -> (state!!.value as () -> Any?).invoke() as v_2
            2 -> state?.value as List<*>?
            3 -> state!!.value as Boolean
            else -> state!!.value as h_2
        }
    }
}
