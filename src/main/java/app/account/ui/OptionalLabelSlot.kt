/*
 * Provides three composable bodies, chosen by kind, that take an inner content lambda plus a label
 * and a selected flag. Kind 0 emits a full-width node that shows the label in body color only when
 * selected, then draws the inner content. Kind 1 ignores the inner argument and shows the label
 * alone, in highlight color when selected and body color otherwise. Any other kind emits a node
 * that shows a muted bullet while the label is empty and unselected, then draws the inner content.
 */
package app.account.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppColors

class OptionalLabelSlot(val kind: Int, val label: String, val selected: Boolean) :
    Function3<Any?, Composer, Int, Unit> {
    /**
     * Shorthand for kind 0. The argument order (selected, label) differs from the primary
     * constructor's.
     */
    constructor(selected: Boolean, label: String) : this(0, label, selected)

    /**
     * inner is read only by kind 0 and the else branch, where it must be a (Composer, Int) ->
     * Unit; kind 1 never touches it.
     */
    override fun invoke(
        inner: Any?,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                val innerContent = inner as (Composer, Int) -> Unit
                // When the caller leaves bits 1–2 unset, they are filled from whether innerContent
                // is a different instance: 4 if changed, 2 if the same. For example, changed 16
                // with the same lambda gives 18.
                val changed1 = if ((changed and 6) == 0) changed or (if (composer.changedInstance(innerContent)) 4 else 2) else changed
                // Skips only when the masked bits equal 18 and the composer is skipping. 18 and 19
                // = 18 skips, while 20 (new lambda) and 19 = 16 runs the body.
                if ((changed1 and 19) == 18) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val modifier1 = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f),
                    24.0f,
                    0.0f,
                    2
                )
                val boxMeasurePolicy = c0.o_2.e(I0.c_2.d, false)
                val compositeKeyHash = w0.x.r(composer)
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = I0.a_2.c(modifier1, composer)
                // Same create-or-reuse node pattern as the other rows; the matching endNode closes
                // it after the inner content.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(h1.j.b)
                } else {
                    composer.useNode()
                }
                w0.x.A(boxMeasurePolicy, h1.j.f, composer)
                w0.x.A(localMap, h1.j.e, composer)
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, h1.j.g)
                }
                w0.x.A(materializedModifier, h1.j.d, composer)
                // The selected-only label sits in its own group, so toggling selected keeps the
                // inner content's slots in place.
                composer.startReplaceGroup(386510530)
                if (selected) {
                    val labelStyle = composer.consume(t0.h2_2.a).i
                    val labelColor = AppColors.current(composer).body
                    t0.b2_2.b(label, null, labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530)
                }
                composer.endReplaceGroup()
                // Only bits 1–3 are forwarded (for example, 18 and 14 = 2), so the inner lambda
                // sees just its own same or different state.
                innerContent.invoke(composer, changed1 and 14)
                composer.endNode()
            }

            1 -> {
                // With no lambda to check, kind 1 tests the caller bits directly. For example, 16
                // and 17 = 16 skips when the composer is skipping, while changed 17 gives 17 and
                // always runs.
                if ((changed and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val selectedColor2: Long
                // Each color choice opens a group with its own key, so flipping selected replaces
                // the group instead of reusing it.
                if (selected) {
                    composer.startReplaceGroup(-50814263)
                    selectedColor2 = AppColors.current(composer).highlight
                } else {
                    composer.startReplaceGroup(-50813484)
                    selectedColor2 = AppColors.current(composer).body
                }
                composer.endReplaceGroup()
                // No style is passed here, unlike kind 0, which passes field i of the consumed
                // t0.h2_2.a.
                t0.b2_2.b(label, null, selectedColor2, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }

            else -> {
                val innerContent = inner as (Composer, Int) -> Unit
                val changed1 = if ((changed and 6) == 0) changed or (if (composer.changedInstance(innerContent)) 4 else 2) else changed
                if ((changed1 and 19) == 18) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // Same node setup as kind 0, but it uses I0.c_2.U instead of I0.c_2.d and the bare
                // Modifier.
                val boxMeasurePolicy = c0.o_2.e(I0.c_2.U, false)
                val compositeKeyHash2 = w0.x.r(composer)
                val localMap2 = composer.currentCompositionLocalMap
                val materializedModifier2 = I0.a_2.c(Modifier, composer)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(h1.j.b)
                } else {
                    composer.useNode()
                }
                w0.x.A(boxMeasurePolicy, h1.j.f, composer)
                w0.x.A(localMap2, h1.j.e, composer)
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash2) {
                    composer.updateRememberedValue(compositeKeyHash2)
                    composer.apply(compositeKeyHash2, h1.j.g)
                }
                w0.x.A(materializedModifier2, h1.j.d, composer)
                composer.startReplaceGroup(-363163422)
                // Bullet shown while the label is empty and not selected
                if (label.length == 0 && !selected) {
                    val bulletStyle = composer.consume(t0.h2_2.a).e
                    t0.b2_2.b(
                        "•",
                        null,
                        AppColors.current(composer).muted,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        bulletStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                }
                composer.endReplaceGroup()
                // The inner content is drawn after the optional bullet, inside the same node, with
                // the same bit forwarding as kind 0.
                innerContent.invoke(composer, changed1 and 14)
                composer.endNode()
            }
        }
    }
}
