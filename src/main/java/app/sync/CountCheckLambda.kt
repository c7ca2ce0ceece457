/*
 * A zero-argument Boolean check on CountState: kind 0 tests items above zero, other kinds test
 * items below limit.
 */
package app.sync

import kotlin.jvm.internal.Lambda

class CountCheckLambda(
    @JvmField val state: CountState,
    @JvmField val kind: Int,
) : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean = when (kind) {
        0 -> state.items.intValue > 0
        else -> state.items.intValue < state.limit.intValue
    }
}
