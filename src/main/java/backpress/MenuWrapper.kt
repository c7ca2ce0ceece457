/*
 * Holds two untyped slots, context and cache, whose contents depend on which constructor ran. Each
 * method assumes one layout: wrapMenuItem needs a Context, isActive needs the back-callback pair,
 * and setRange needs the IntArray. Calling a method on the wrong layout fails with
 * ClassCastException.
 */
package backpress

import android.content.Context
import android.view.MenuItem
import T.U_2
import b.C_2
import l.s_2

/**
 * [context] and [cache] hold different values depending on the constructor used:
 * a context and a menu-item cache, a back callback and its adapter, a text, or a
 * two-element range buffer.
 */
internal abstract class MenuWrapper {
    var context: Any? = null
    var cache: Any? = null

    constructor(context: Context) {
        this.context = context
    }

    constructor(dispatcher: i6.d_2) {
        context = C_2(1, this)
        cache = BackCallbackAdapter(this, dispatcher)
    }

    constructor() {
        cache = IntArray(2)
    }

    abstract fun getIdsFor(type: Int): IntArray
    /**
     * Items that are not Q1.a_2 pass through unchanged. Any other item is wrapped in s_2 once and
     * then found in the lazily created U_2 map, so repeated calls with the same item return the
     * same wrapper.
     */
    fun wrapMenuItem(menuItem: MenuItem): MenuItem? {
        if (menuItem !is Q1.a_2) {
            return menuItem
        }
        if (cache == null) {
            cache = U_2<Q1.a_2, MenuItem>(0)
        }
        @Suppress("UNCHECKED_CAST")
        val menuItems: U_2<Q1.a_2, MenuItem> = cache as U_2<Q1.a_2, MenuItem>
        var wrapped: MenuItem? = menuItems.get(menuItem)
        if (wrapped == null) {
            wrapped = s_2(context as Context, menuItem)
            menuItems.put(menuItem, wrapped)
        }
        return wrapped
    }

    /**
     * True only when the C_2 flag b and the adapter's b are both set.
     */
    fun isActive(): Boolean {
        return (context as C_2).b
                && (cache as BackCallbackAdapter).b
    }

    open fun onBackReset() {}
    fun getText(): String {
        return context as String?
                ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    open fun onBackProgressed(backEvent: b.a_2) {}

    abstract fun getSpansFor(type: Int): IntArray?

    open fun onStart() {}

    abstract fun onBackInvoked()
    /**
     * Negative or equal bounds return null. Order is not checked, so setRange(5, 2) stores [5, 2].
     * The same array is returned on every call, so earlier results change too.
     */
    fun setRange(start: Int, end: Int): IntArray? {
        if (start < 0 || end < 0 || start == end) {
            return null
        }
        val range = cache as IntArray
        range[0] = start
        range[1] = end
        return range
    }

    constructor(@Suppress("UNUSED_PARAMETER") variant: Int)
}
