package app.ui.focus

import androidx.compose.ui.focus.FocusState

/** Reports index to onFocused when the item gains focus. */
class ItemFocusCallback(
    private val onFocused: (Int) -> Unit,
    private val index: Int,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused) onFocused(index)
    }
}
