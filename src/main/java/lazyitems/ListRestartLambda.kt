/*
 * Carries every argument of one call to c6.d_2.a, so the call can be repeated with only a new
 * composer. invoke ignores its flags. It passes changed with bit 1 forced on through w0.x.D,
 * passes changed1 through D unchanged, and passes defaults as captured.
 */
package lazyitems

import Z.V_2
import c0.g0_2
import lazyitems.u_2
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes the list layout composable with the captured arguments.
 */
internal class ListRestartLambda(
    private val modifier: I0.q_2,
    private val state: u_2,
    private val contentPadding: g0_2,
    private val isVertical: Boolean,
    private val flingBehavior: V_2,
    private val userScrollEnabled: Boolean,
    private val horizontalAlignment: I0.f_2,
    private val verticalArrangement: c0.g_2,
    private val verticalAlignment: I0.g_2,
    private val horizontalArrangement: c0.e_2,
    private val content: Function1<*, *>,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : Lambda<Unit>(2), (w0.m_2, Int) -> Unit {

    override fun invoke(composer: w0.m_2, flags: Int) {
        c6.d_2.a(
            modifier, state, contentPadding, isVertical, flingBehavior, userScrollEnabled,
            horizontalAlignment, verticalArrangement, verticalAlignment, horizontalArrangement,
            content, composer, w0.x.D(changed or 1), w0.x.D(changed1), defaults
        )
    }
}
