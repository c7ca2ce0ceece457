/*
 * Turns a picker choice into an integer callback, then sets state to false. For OnClick the
 * option's key is parsed as an Int, and a non-numeric key skips the callback. For OnValueSelected
 * the argument is passed on as is.
 */
package app.hydration2

import app.components.PickerDefaults
import app.components.PickerOption

import w0.a0_2

class OptionSelectHandler(
    private val kind: Kind,
    private val callback: (Int) -> Unit,
    private val state: a0_2
) : Function1<Any, Unit> {

    enum class Kind {
        OnClick,
        OnValueSelected,
    }

    override fun invoke(p1: Any) {
        val state = state
        when (kind) {
            Kind.OnClick -> {
                (p1 as PickerOption).key.toIntOrNull()?.let { key -> callback(key) }
                state.setValue(false)
            }
            Kind.OnValueSelected -> {
                callback(p1 as Int)
                PickerDefaults.indicator
                state.setValue(false)
            }
        }
    }
}
