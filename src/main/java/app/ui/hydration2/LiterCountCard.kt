/*
 * Draws a card for choosing the glass volume as a Compose lambda: invoke receives the composer and
 * change flags, opens a column, shows a selector button labelled with the volume in Persian
 * digits, then a rounded hint row with an icon and a glasses-per-day estimate. Each layout node is
 * opened and filled in a fixed sequence and later closed with r(true), innermost first, so open
 * and close calls must stay paired.
 */
package app.ui.hydration2

import P0.K_2

import app.core.HashCombiner

import c0.k0_2

import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

import t0.b2_2
import t0.g2_2
import t0.h0_2
import t0.h2_2

import app.stats.ui.selectButton

class LiterCountCard(
    @JvmField val liters: Int,
    @JvmField val unitLabel: () -> Unit,
    @JvmField val days: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * The low two bits of changed equal 2 for values like 2 or 6 (6 and 3 = 2); then, if E() also
     * returns true, V() is called and nothing is emitted, otherwise the whole card is composed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as w0.m_2
        val changed = p2 as Number
        if (changed.toInt() and 3 == 2 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            val horizontalAlignment = c0.i_2.a
            val spacing = y6.a_2.c
            val columnPolicy = c0.v_2.a(c0.i_2.g(spacing), I0.c_2.c0, composer, 0)
            val columnKeyHash = w0.x.r(composer)
            val composerImpl = composer as w0.q_2
            val columnLocals = composerImpl.m()
            val modifier = I0.n_2.a
            val columnModifier = I0.a_2.c(modifier, composer)
            val nodeFactory = h1.j.b
            // Node setup order matters: f0(), then l(nodeFactory) when S is true or p0() when not,
            // then measure policy, locals, key hash and modifier are written through w0.x.A.
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = h1.j.f
            w0.x.A(columnPolicy, setMeasurePolicy, composer)
            val setLocals = h1.j.e
            w0.x.A(columnLocals, setLocals, composer)
            val setKeyHash = h1.j.g
            // The key hash is written only when S is true or P() differs from columnKeyHash, so an
            // unchanged hash causes no write.
            if (composerImpl.S || composerImpl.P() != columnKeyHash) {
                HashCombiner.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = h1.j.d
            w0.x.A(columnModifier, setModifier, composer)
            // The zero-width non-joiner separates the Persian word parts without a space; for
            // liters = 250 the text is the formatted 250 followed by that unit.
            val volumeText = HashCombiner.n(
                PersianNumberFormatter.formatInt(liters),
                " میلی\u200cلیتر"
            )
            val iconColor = y6.b_2.a(composer).k()
            val icon: Int? = 2131165313
            // unitLabel is a () -> Unit value and is passed as the second argument, next to the
            // volume text and the fixed caption.
            selectButton(
                volumeText, unitLabel, null, "حجم هر لیوان", false, false,
                false, false, false, icon, iconColor, null, composer, 3072, 0, 2548
            )

            // Rounded hint row below the selector
            val rowModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.a_2.b(
                    p6.f_2.k(
                        androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                        i0.f_2.b(16)
                    ),
                    y6.b_2.a(composer).f,
                    K_2.a
                ),
                spacing
            )
            val centerVertically = I0.c_2.a0
            val rowPolicy = k0_2.a(c0.i_2.g(y6.a_2.b), centerVertically, composer, 48)
            val rowKeyHash = w0.x.r(composer)
            val rowLocals = composerImpl.m()
            val rowMaterialized = I0.a_2.c(rowModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            w0.x.A(rowPolicy, setMeasurePolicy, composer)
            w0.x.A(rowLocals, setLocals, composer)
            if (composerImpl.S || composerImpl.P() != rowKeyHash) {
                HashCombiner.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            w0.x.A(rowMaterialized, setModifier, composer)
            val hintIcon = b6.a_2.i()
            val tint = y6.b_2.a(composer).C
            h0_2.b(hintIcon, null, androidx.compose.foundation.layout.c_2.j(modifier, 18), tint, composer, 432, 0)
            // For days = 8 this gives the prefix, the formatted 8 and the per-day suffix as one
            // string, shown beside the 18-sized hint icon.
            val perDayText = HashCombiner.z(
                "حدود ",
                PersianNumberFormatter.formatInt(days),
                " لیوان در روز"
            )
            val bodyStyle = (composerImpl.k(h2_2.a) as g2_2).l
            b2_2.b(
                perDayText, null, y6.b_2.a(composer).i, 0L, null, 0L, null, 0L, 0, false,
                0, 0, bodyStyle, composer, 0, 0, 65530
            )
            // The first r(true) closes the hint row and the second closes the outer column,
            // matching the two f0() calls in reverse.
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }
}
