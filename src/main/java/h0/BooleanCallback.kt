package h0

import kotlin.jvm.internal.Lambda

class BooleanCallback : Lambda<Any>, Function0<Any> {

    val kind: Int
    val target: Function<*>
    val value: Boolean

    constructor(callback: (Boolean) -> Unit, value: Boolean, kind: Int) : super(0) {
        this.kind = kind
        target = callback
        this.value = value
    }

    constructor(value: Boolean, action: () -> Unit) : super(0) {
        // Kind 2 selects the branch that runs the action only when value is true.
        kind = 2
        this.value = value
        target = action
    }

    // Kinds 0 and 1 pass the negated value to the callback; otherwise the action runs only when value is set
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        0, 1 -> {
            (target as (Boolean) -> Unit).invoke(!value)
            Unit
        }
        else -> {
            if (value) (target as () -> Unit).invoke()
            Unit
        }
    }
}
