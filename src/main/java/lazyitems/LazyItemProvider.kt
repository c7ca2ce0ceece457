/*
 * Answers index and key queries for a lazy list by combining the items lookup with factory's
 * intervals, and composes each item through e. Keys come from items first and fall back to
 * factory. The item count and content types come only from factory.
 */
package lazyitems

import C3.G_2
import lazyitems.b_2
import lazyitems.f_2
import lazyitems.u_2
import e0.v_2

/**
 * Item provider over [factory]'s intervals that resolves keys through [items] first.
 */
class LazyItemProvider(
    val state: u_2,
    val factory: f_2,
    val indexer: b_2,
    val items: G_2
) : v_2 {
    override fun a(key: Any?): Int = items.a(key)

    override fun b(): Int = factory.m().b

    override fun c(index: Int): Any? {
        val key = items.i(index)
        return key ?: factory.n(index)
    }

    /**
     * Converts the global index to a local one: an interval whose a is 10 turns index 13 into
     * local index 3. That local index is passed to the interval's content-type function.
     */
    override fun d(index: Int): Any? {
        val interval = factory.b.h(index)
        val localIndex = index - interval.a
        return interval.c.a().invoke(localIndex)
    }

    override fun e(index: Int, changed: Int, key: Any?, composer: w0.m_2) {
        val composerImpl = composer as w0.q_2
        composerImpl.d0(-462424778)
        // Each of the three inputs sets one bit of a pair (4 or 2, 32 or 16, 256 or 128). These
        // are ORed with the caller's changed bits.
        val dirty = (if (composerImpl.e(index)) 4 else 2) or changed or
                (if (composerImpl.i(key)) 32 else 16) or
                (if (composerImpl.g(this)) 256 else 128)
        // Skip the item when none of its inputs changed.
        if ((dirty and 0x93) == 146 && composerImpl.E()) {
            composerImpl.V()
        } else {
            f6.b_2.a(
                key, index, state.q,
                E0.f_2.d(-824725566, c0.l_2(index, 1, this), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        }
        val scope = composerImpl.v()
        if (scope != null) {
            scope.d = I1.k_2(this, index, key, changed, 3)
        }
    }

    /**
     * Equality and hashCode depend on factory alone. Providers with different state, indexer or
     * items therefore compare equal when their factories do.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        return factory == other.factory
    }

    override fun hashCode(): Int = factory.hashCode()
}
