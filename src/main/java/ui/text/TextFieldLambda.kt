/*
 * Holds three callbacks over one i_2 state, chosen by caseIndex. Case 0 reports a restyled layout,
 * case 1 sets substitution text, and every other index toggles whether the substitution is shown.
 * Cases 1 and the toggle work on state.s0, a TextSubstitutionValue whose TextLayoutCache is either
 * reset in place or created from the state's style fields. The Boolean results tell the caller
 * whether a layout was produced or a change applied.
 */
package ui.text

import P0.t_2
import ui.text.i_2

internal class TextFieldLambda(private val state: i_2, private val caseIndex: Int) {
    operator fun invoke(arg: Any?): Any? {
        when(this.caseIndex) {
            // Copies the current layout result with only its style swapped for one that s1.N_2.e
            // builds from f0 and t_2.g. It keeps the input's other fields, the paragraph and the
            // size, and appends the copy to the caller's list. With no layout yet it adds nothing
            // and returns false.
            0 -> {
                val target = arg as MutableList<Any?>
                val layoutResult = this.state.P0().textLayoutResult
                val nextLayout: s1.K_2?
                if (layoutResult != null) {
                    val input = layoutResult.a
                    val nextInput = s1.J_2(
                        input.a,
                        s1.N_2.e(this.state.f0, t_2.g, 0L, null, 0L, 0, 0L, 16777214),
                        input.c,
                        input.d,
                        input.e,
                        input.f,
                        input.g,
                        input.h,
                        input.i,
                        input.j,
                    )
                    nextLayout = s1.K_2(nextInput, layoutResult.b, layoutResult.c)
                    target.add(nextLayout)
                } else {
                    nextLayout = null
                }
                return nextLayout != null
            }
            1 -> {
                val substitutionString = arg as s1.g_2
                val curSubstitutionTextState = this.state.s0
                if (curSubstitutionTextState != null) {
                    // Equal text leaves the cache untouched, but the h1 calls below still run and
                    // true is still returned.
                    if (substitutionString != curSubstitutionTextState.substitution) {
                        curSubstitutionTextState.substitution = substitutionString

                        // Reuse the existing layout cache for the new substitution text.
                        val curTextLayoutCache = curSubstitutionTextState.layoutCache
                        // Reloads every layout input from the state and drops textDelegate,
                        // textLayoutResult and both width fields, so the next layout is rebuilt
                        // for the new text. The cache keeps its density.
                        if (curTextLayoutCache != null) {
                            curTextLayoutCache.text = substitutionString
                            curTextLayoutCache.textStyle = this.state.f0
                            curTextLayoutCache.fontFamilyResolver = this.state.g0
                            curTextLayoutCache.maxLines = this.state.i0
                            curTextLayoutCache.softWrap = this.state.j0_3
                            curTextLayoutCache.overflow = this.state.k0
                            curTextLayoutCache.minLines = this.state.l0
                            curTextLayoutCache.placeholders = this.state.m0
                            curTextLayoutCache.textDelegate = null
                            curTextLayoutCache.textLayoutResult = null
                            curTextLayoutCache.lastLayoutWidth = -1
                            curTextLayoutCache.lastInputWidth = -1
                        }
                    }
                } else {
                    // Create a new TextSubstitutionValue if TextSubstitutionValue == null.
                    val nextTextSubstitutionValue = TextSubstitutionValue(
                        original = this.state.e0,
                        substitution = substitutionString,
                    )

                    val nextTextLayoutCache = TextLayoutCache(
                        text = substitutionString,
                        textStyle = this.state.f0,
                        fontFamilyResolver = this.state.g0,
                        maxLines = this.state.i0,
                        softWrap = this.state.j0_3,
                        overflow = this.state.k0,
                        minLines = this.state.l0,
                        placeholders = this.state.m0,
                    )

                    // Density must be set before resolveParagraphIntrinsics runs, since that
                    // method dereferences density with !!.
                    nextTextLayoutCache.updateDensity(this.state.P0().density)
                    nextTextSubstitutionValue.layoutCache = nextTextLayoutCache
                    this.state.s0 = nextTextSubstitutionValue
                }
                // Invalidate the node after the change.
                h1.f_2.p(this.state)
                h1.f_2.o(this.state)
                h1.f_2.n(this.state)
                return true
            }
            else -> {
                // A non-Boolean arg throws ClassCastException here.
                val isSubstitution = arg as Boolean
                return update(isSubstitution)
            }
        }
    }

    /**
     * Without a substitution it returns false and skips both o0 and the h1 calls. Otherwise o0
     * sees the value before the flag changes. s0 is read again after o0, so if o0 clears it the
     * flag write is skipped.
     */
    private fun update(isSubstitution: Boolean): Any? {
        val currentTextLayoutState = this.state.s0
        return if (currentTextLayoutState == null) {
            false
        } else {
            // Update the show/hide substitution layout phase.
            val placeholdersResolver = this.state.o0
            placeholdersResolver?.invoke(currentTextLayoutState)
            this.state.s0?.isShowingSubstitution = isSubstitution

            // Invalidate the node after the change.
            h1.f_2.p(this.state)
            h1.f_2.o(this.state)
            h1.f_2.n(this.state)

            true
        }
    }
}
