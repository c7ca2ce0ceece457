/*
 * Renders one of two composable bodies picked by kind, reading a BrandsUiState snapshot and
 * reporting user input through the single onValueChange callback. Kind 0 passes the current
 * searchQuery and the callback to AwardsSearchField. Any other kind lays out a styled title and
 * two FilterOption rows whose selected flags come from state.specialOnly. Each branch first checks
 * the changed bits and may return early before drawing anything.
 */
package app.brands.state

import app.brands.model.BrandsUiState
import app.callbacks.CallbackLambdas
import app.ui.components.AwardsSearchField
import app.ui.filters.FilterOption
import app.theme.AppTheme
import app.theme.Dimens

/**
 * Search field item (kind 0) or the award filter bottom sheet content.
 */
class FilterSheet(
    private val state: BrandsUiState,
    private val onValueChange: (Any?) -> Unit,
    private val kind: Int,
) : (Any, w0.m_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: w0.m_2, changed: Int) {
        // Only 0 gets its own branch, so every other kind value, negative or large, falls to the
        // option list.
        when (kind) {
            0 -> {
                // The test holds when bit 0x10 is set and bit 0x01 is clear. For example, changed
                // = 0x12 gives 0x10 = 16, so E() is consulted, while changed = 0x11 gives 17 and
                // the field is always drawn.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as w0.q_2
                    if (composerImpl.E()) {
                        composerImpl.V()
                        return
                    }
                }
                AwardsSearchField(state.searchQuery, onValueChange, null, composer, 0)
            }
            else -> {
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as w0.q_2
                    if (composerImpl.E()) {
                        composerImpl.V()
                        return
                    }
                }
                val modifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f),
                        Dimens.screenPadding,
                        0.0f,
                        2,
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    Dimens.sheetBottomPadding,
                    7,
                )
                val measurePolicy = c0.v_2.a(c0.i_2.g(Dimens.sheetItemSpacing), I0.c_2.c0, composer, 0)
                val keyHash = w0.x.r(composer)
                val composerImpl = composer as w0.q_2
                val locals = composerImpl.m()
                val materialized = I0.a_2.c(modifier, composer)
                val constructor = h1.j.b
                // The S flag decides whether l(constructor) runs or p0() is taken instead; after
                // that the measure policy, the locals and the modifier are passed through w0.x.A
                // in that order.
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(measurePolicy, h1.j.f, composer)
                w0.x.A(locals, h1.j.e, composer)
                val setKeyHash = h1.j.g
                // A.l_2.v runs only when S is set or the value from P() no longer equals keyHash.
                if (composerImpl.S || composerImpl.P() != keyHash) {
                    A.l_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                }
                w0.x.A(materialized, h1.j.d, composer)
                val titleStyle = (composerImpl.k(t0.h2_2.a) as t0.g2_2).h
                t0.b2_2.b(
                    "\u0641\u06cc\u0644\u062a\u0631 \u062c\u0648\u0627\u06cc\u0632", null, AppTheme.colors(composer).primaryText, 0L,
                    null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65530,
                )
                // specialOnly works as three states: null selects the first option, true selects
                // the second, and false leaves both unselected.
                val allSelected = state.specialOnly == null
                composerImpl.b0(970228514)
                val allChanged = composerImpl.g(onValueChange)
                var allClick = composerImpl.P()
                val empty = w0.l_2.a
                // The lambda from P() is reused until g(onValueChange) reports a change or P()
                // returns the w0.l_2.a instance itself; only then is a new CallbackLambdas built
                // and stored with m0.
                if (allChanged || allClick === empty) {
                    allClick = CallbackLambdas(onValueChange, 15)
                    composerImpl.m0(allClick)
                }
                val onAllClick = allClick as () -> Unit
                composerImpl.r(false)
                FilterOption("\u0647\u0645\u0647 \u062c\u0648\u0627\u06cc\u0632", allSelected, onAllClick, composer, 6)
                val specialSelected = state.specialOnly == true
                composerImpl.b0(970235458)
                val specialChanged = composerImpl.g(onValueChange)
                var specialClick = composerImpl.P()
                // This follows the same reuse rule as the first option but uses selector 16, so
                // each option keeps its own stored lambda inside its own b0 and r(false) pair.
                if (specialChanged || specialClick === empty) {
                    specialClick = CallbackLambdas(onValueChange, 16)
                    composerImpl.m0(specialClick)
                }
                val onSpecialClick = specialClick as () -> Unit
                composerImpl.r(false)
                FilterOption(
                    "\u0641\u0642\u0637 \u062c\u0648\u0627\u06cc\u0632 \u0648\u06cc\u0698\u0647", specialSelected, onSpecialClick, composer,
                    6,
                )
                composerImpl.r(true)
            }
        }
    }
}
