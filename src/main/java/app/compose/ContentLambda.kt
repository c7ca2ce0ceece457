/*
 * Dispatches on kind to one of several three-argument content bodies, each casting p2 to the
 * composer and p3 to the changed bits and reading its data from payload, whose type depends on
 * kind. Each branch but the last first tests the changed bits and, when that test and the
 * composer's E() both pass, calls V() instead of emitting anything. The branches draw a glow, a
 * list row, a text label with a fallback literal, a right-to-left wrapper around support content,
 * or a clickable full-size scrim. Every branch returns X7.p_2.a.
 */
package app.compose

import P0.K_2
import app.actions.ActionLambda
import app.effects.GlowEffects
import app.errors.ErrorStrings
import app.model.ListEntry
import app.strings.DialogStrings
import app.support.SupportContentLambda
import app.theme.AppTheme
import app.widgets.CommonWidgets
import c0.n0_2
import c0.u_2
import c0.x
import com.quavevex.gam_iran.core.support.UserSupportTicket
import i1.m0_2
import t0.b2_2
import w0.W0_2
import w0.a0_2

/** Remembered lambdas related to compose functions. */
class ContentLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : l8.f_2 {
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as u_2
                val composer = p2 as w0.m_2
                val changed = (p3 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    // When bits 2 and 4 are both clear, the dirty bits are filled from g(scope): 4
                    // if it returns true, 2 otherwise; bits already set are kept as passed.
                    dirty = changed or (if ((composer as w0.q_2).g(scope)) 4 else 2)
                }
                // Example: changed 16 has both of the bits in 6 clear, so with g false dirty
                // becomes 18, and 18 and 0x13 is 18, which lets this branch call V().
                if ((dirty and 0x13) == 18 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    val enlarged = E1.f_2(scope.b() * 1.35f)
                    val reduced = E1.f_2(scope.a() * 0.78f)
                    // Keeps the larger of the two scaled sizes: b() 100 and a() 200 give 135 and
                    // 156, so 156 is used, and offsetY becomes -20.
                    val glowSize = if (enlarged.compareTo(reduced) < 0) reduced else enlarged
                    val offsetY = -(scope.a() * 0.1f)
                    val color = ((payload as W0_2).getValue() as P0.t_2).a
                    val blur = BackdropContent.glowBlur
                    GlowEffects.Glow(
                        color,
                        androidx.compose.foundation.layout.a_2.g(I0.n_2.a, 0.0f, offsetY, 1),
                        glowSize.a,
                        blur,
                        0.9f,
                        0.38f,
                        1.75f,
                        composer,
                        1797120,
                        0,
                    )
                }
            }
            1 -> {
                p1 as d0.b_2
                val composer = p2 as w0.m_2
                val changed = (p3 as Number).toInt()
                // Output is skipped only when bit 16 is set and bit 1 is clear, as with changed 16
                // or 18, and E() also returns true.
                if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    val entry = payload as ListEntry
                    CommonWidgets.ListRow(entry.label, 0, null, entry.content, composer)
                }
            }
            2 -> {
                p1 as n0_2
                val composer = p2 as w0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    // A null delete string falls back to the fixed literal, drawn in the theme's
                    // accent color.
                    val label = (payload as DialogStrings).delete
                    b2_2.b(
                        label ?: "حذف", null, AppTheme.colors(composer).accent(), 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131066,
                    )
                }
            }
            3 -> {
                p1 as n0_2
                val composer = p2 as w0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    // Same shape as kind 2, but the label comes from the retry string of
                    // ErrorStrings.
                    val label = (payload as ErrorStrings).retry
                    b2_2.b(
                        label ?: "تلاش مجدد", null, AppTheme.colors(composer).accent(), 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131066,
                    )
                }
            }
            // payload may be null here and is passed on as the ticket of SupportContentLambda kind
            // 3.
            4 -> {
                p1 as x
                val composer = p2 as w0.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    // Sheet content is laid out right-to-left.
                    w0.x.a(
                        m0_2.n.a(E1.m_2.Rtl),
                        E0.f_2.d(1101953501, SupportContentLambda(3, payload as UserSupportTicket?), composer),
                        composer,
                        56,
                    )
                }
            }
            else -> {
                // Unlike the other kinds, this branch never tests the changed bits and always
                // emits the scrim.
                p1 as V.x
                val composer = p2 as w0.m_2?
                (p3 as Number).toInt()
                val scrim = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.c,
                    P0.t_2.b(0.45f, P0.t_2.b),
                    K_2.a,
                )
                val impl = composer as w0.q_2
                impl.b0(1742536579)
                val state = payload as a0_2?
                var remembered = impl.P()
                // When P() yields the w0.l_2.a sentinel, a new ActionLambda of kind 13 wrapping
                // payload is made and handed to m0; otherwise the value P() returned is used as
                // is.
                if (remembered === w0.l_2.a) {
                    remembered = ActionLambda(state, 13)
                    impl.m0(remembered)
                }
                val onClick = remembered as l8.a_2
                impl.r(false)
                // The clickable modifier combines the scrim background built above with the
                // onClick obtained from P() or m0.
                c0.o_2.a(androidx.compose.foundation.a_2.e(7, scrim, null, onClick, false), impl, 0)
            }
        }
        return X7.p_2.a
    }
}
