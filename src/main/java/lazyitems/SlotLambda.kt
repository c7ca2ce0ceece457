/*
 * Captures the arguments of one call to c6.c_2.c or c6.c_2.d so it can be repeated with a new
 * composer, and kind picks which call. Arrangement and alignment are stored untyped and cast only
 * in invoke. Kind 0 needs a c0.g_2 and an I0.f_2, and other kinds need a c0.e_2 and an I0.g_2, or
 * the cast throws.
 */
package lazyitems

import Z.V_2
import c0.g0_2
import lazyitems.u_2
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes one of the two list composables with the captured arguments;
 * [kind] 0 selects the vertical variant, any other value the horizontal one.
 */
class SlotLambda(
    private val modifier: I0.q_2,
    private val state: u_2,
    private val contentPadding: g0_2,
    private val arrangement: Any,
    private val alignment: Any,
    private val flingBehavior: V_2,
    private val userScrollEnabled: Boolean,
    private val content: Function1<*, *>,
    private val changed: Int,
    private val defaults: Int,
    private val kind: Int
) : Lambda<Unit>(2), (w0.m_2, Int) -> Unit {

    /**
     * flags is unused; changed is passed with bit 1 set through w0.x.D.
     */
    override fun invoke(composer: w0.m_2, flags: Int) {
        when (kind) {
            0 -> c6.c_2.c(
                modifier, state, contentPadding, arrangement as c0.g_2, alignment as I0.f_2,
                flingBehavior, userScrollEnabled, content, composer, w0.x.D(changed or 1), defaults
            )
            else -> c6.c_2.d(
                modifier, state, contentPadding, arrangement as c0.e_2, alignment as I0.g_2,
                flingBehavior, userScrollEnabled, content, composer, w0.x.D(changed or 1), defaults
            )
        }
    }
}
