/*
 * Registers and unregisters a MenuWrapper's back callback with primaryDispatcher when it is
 * present, and with fallbackDispatcher otherwise. Both fields are fixed at construction, so
 * removeCallback always takes the same branch that addCallback took. The handler must come from
 * MenuWrapper's i6.d_2 constructor, because both paths cast its cache or context.
 */
package backpress

import Y2.h_2
import b.B_2
import b.C_2
import b.w_2
import b.x

internal class BackNavigationHelper(
    val primaryDispatcher: h_2?,
    val fallbackDispatcher: B_2?
) {
    /**
     * require throws IllegalArgumentException when both are null, which keeps the else branches
     * below unreachable.
     */
    init {
        // Require at least one dispatcher to be managed
        require((primaryDispatcher ?: fallbackDispatcher) != null) { "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null." }
    }

    fun addCallback(handler: MenuWrapper) {
        if (primaryDispatcher != null) {
            h_2.m(primaryDispatcher, handler.cache as BackCallbackAdapter)
        } else if (fallbackDispatcher != null) {
            val callback = handler.context as C_2
            // The registration is added to the callback's own a list before it goes to the
            // fallback dispatcher's b().c.
            val registration = w_2(callback, x(null, callback))
            callback.a.add(registration)
            h_2.m(fallbackDispatcher.b().c, registration)
        } else {
            throw IllegalStateException("Unreachable") // Guaranteed by constructor validation
        }
    }

    fun removeCallback(handler: MenuWrapper) {
        if (primaryDispatcher != null) {
            (handler.cache as BackCallbackAdapter).e()
        } else if (fallbackDispatcher != null) {
            (handler.context as C_2).d()
        } else {
            throw IllegalStateException("Unreachable") // Guaranteed by constructor validation
        }
    }
}
