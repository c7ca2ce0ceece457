/*
 * Three-argument function objects picked by kind, with six shared instances in the companion.
 * Kinds 0, 1, 4 and 5 emit a fixed string through b2_2.b. Kinds 0, 4 and 5 pass a surface colour
 * and mask 131066, while kind 1 passes 0L and 131070. Kinds 2 and 3 are identical. They wrap a
 * caller-supplied two-argument function in a container built by the same f0 / A / r(true) sequence
 * as the other files, and they pass it part of the incoming flags.
 */
package app.account.ui

import app.theme.Colors
import t0.b2_2

class DialogButtonContent(
    val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as c0.n0_2
                val m = p2 as w0.m_2
                val int = (p3 as Number).toInt()
                // Mask 0x11 keeps bits 0 and 4, and only 16 leads to checking E(). For example,
                // flags 16 check E(), while flags 17 give 17 and the label is always emitted.
                if ((int and 0x11) == 16 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u062a\u0627\u06cc\u06cc\u062f", null, Colors.surface(m).confirmText, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, m, 6, 0, 131066
                    )
                }
                return Unit
            }
            1 -> {
                val scope = p1 as c0.n0_2
                val m = p2 as w0.m_2
                val int = (p3 as Number).toInt()
                if ((int and 0x11) == 16 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u0627\u0646\u0635\u0631\u0627\u0641", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, m, 6, 0, 131070
                    )
                }
                return Unit
            }
            2 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val m = p2 as w0.m_2
                var int = (p3 as Number).toInt()
                // When bits 1 and 2 are both clear, they are filled from i(inner): 4 if it returns
                // true, otherwise 2. For example, incoming 16 becomes 20 or 18, while incoming 18
                // is left unchanged.
                if ((int and 6) == 0) {
                    int = int or (if ((m as w0.q_2).i(inner)) 4 else 2)
                }
                // Mask 0x13 keeps bits 0, 1 and 4. Continuing the example, 18 gives 18, so E() is
                // checked, while 20 gives 16, so the container and inner always run.
                if ((int and 0x13) == 18 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    val fill = androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f)
                    // The alignment I0.c_2.d and false are passed to c0.o_2.e; the result is
                    // installed under h1.j.f, in the same slot the row policy uses in the other
                    // files.
                    val policy = c0.o_2.e(I0.c_2.d, false)
                    val r = w0.x.r(m)
                    val composer = m as w0.q_2
                    val localMap = composer.m()
                    val composed = I0.a_2.c(fill, m)
                    val constructor = h1.j.b
                    composer.f0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.p0()
                    }
                    w0.x.A(policy, h1.j.f, m)
                    w0.x.A(localMap, h1.j.e, m)
                    val setKeyHash = h1.j.g
                    if (composer.S || composer.P() != r) {
                        A.l_2.v(r, composer, r, setKeyHash)
                    }
                    w0.x.A(composed, h1.j.d, m)
                    // inner receives only bits 1 to 3 of the flags. For example, 18 and 0xe gives
                    // 2, and 20 gives 4, so bit 4 and bit 0 from this caller never reach it.
                    inner.invoke(m, int and 0xe)
                    composer.r(true)
                }
                return Unit
            }
            // This is the same code as kind 2, statement for statement, so slotContent and
            // innerSlot behave identically.
            3 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val m = p2 as w0.m_2
                var int = (p3 as Number).toInt()
                if ((int and 6) == 0) {
                    int = int or (if ((m as w0.q_2).i(inner)) 4 else 2)
                }
                if ((int and 0x13) == 18 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    val fill = androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f)
                    val policy = c0.o_2.e(I0.c_2.d, false)
                    val r = w0.x.r(m)
                    val composer = m as w0.q_2
                    val localMap = composer.m()
                    val composed = I0.a_2.c(fill, m)
                    val constructor = h1.j.b
                    composer.f0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.p0()
                    }
                    w0.x.A(policy, h1.j.f, m)
                    w0.x.A(localMap, h1.j.e, m)
                    val setKeyHash = h1.j.g
                    if (composer.S || composer.P() != r) {
                        A.l_2.v(r, composer, r, setKeyHash)
                    }
                    w0.x.A(composed, h1.j.d, m)
                    inner.invoke(m, int and 0xe)
                    composer.r(true)
                }
                return Unit
            }
            4 -> {
                val scope = p1 as c0.n0_2
                val m = p2 as w0.m_2
                val int = (p3 as Number).toInt()
                if ((int and 0x11) == 16 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u0628\u0644\u0647\u060c \u062e\u0631\u0648\u062c", null, Colors.surface(m).exitAction, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, null, m, 6, 0, 131066
                    )
                }
                return Unit
            }
            else -> {
                val scope = p1 as c0.n0_2
                val m = p2 as w0.m_2
                val int = (p3 as Number).toInt()
                if ((int and 0x11) == 16 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u0627\u0646\u0635\u0631\u0627\u0641", null, Colors.surface(m).textPrimary, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, m, 6, 0, 131066
                    )
                }
                return Unit
            }
        }
    }

    companion object {

        val confirmLabel = DialogButtonContent(0)

        val cancelLabel = DialogButtonContent(1)

        val slotContent = DialogButtonContent(2)

        val innerSlot = DialogButtonContent(3)

        val exitConfirmLabel = DialogButtonContent(4)

        val dismissLabel = DialogButtonContent(5)
    }
}
