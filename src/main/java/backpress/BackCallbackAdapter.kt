/*
 * Forwards the four d_2 callbacks a, b, c and d to the MenuWrapper's onStart, onBackInvoked,
 * onBackProgressed and onBackReset, and wraps c's event in a_2 first.
 */
package backpress

import b.a_2
import u2.b_2
import u2.d_2

internal class BackCallbackAdapter(
    val dispatcher: MenuWrapper,
    callback: i6.d_2
) : d_2() {
    override fun a() {
        dispatcher.onStart()
    }

    override fun b() {
        dispatcher.onBackInvoked()
    }

    override fun c(navigationEvent: b_2) {
        dispatcher.onBackProgressed(
            a_2(navigationEvent)
        )
    }

    override fun d(navigationEvent: b_2) {
        dispatcher.onBackReset()
    }

    /**
     * Puts callback in the inherited a and starts b at false, so MenuWrapper.isActive reads false
     * until b is set.
     */
    init {
        a = callback
        b = false
    }
}
