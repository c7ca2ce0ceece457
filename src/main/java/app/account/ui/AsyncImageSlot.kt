/*
 * Four-argument function objects chosen by kind. Kind 0 calls t0.V0_2.a with a 24-unit sized
 * modifier, the surface progressIndicator colour and a 2f value. Any other kind calls
 * PlaceholderLabel. The companion exposes LoadingSlot as kind 0 and ErrorSlot as kind 1, and the
 * scope and second arguments are cast but never read.
 */
package app.account.ui

import app.placeholder.PlaceholderLabel
import app.theme.Colors

class AsyncImageSlot(
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as d3.y_2
                val it = p2 as d3.f_2
                val m = p3 as w0.m_2
                val int = (p4 as Number).toInt()
                // Mask 0x81 keeps bits 0 and 7, and only the result 128 leads to checking E(). For
                // example, flags 130 give 128, so E() decides, while flags 129 give 129 and
                // drawing always happens.
                if ((int and 0x81) == 128 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    val size = 24f
                    t0.V0_2.a(
                        androidx.compose.foundation.layout.c_2.j(I0.n_2.a, size), Colors.surface(m).progressIndicator,
                        2f, 0L, 0, m, 390, 24
                    )
                }
                return Unit
            }
            else -> {
                // The second argument is cast to d3.e_2 here but to d3.f_2 in kind 0, so each
                // instance accepts only its own argument type.
                val scope = p1 as d3.y_2
                val it = p2 as d3.e_2
                val m = p3 as w0.m_2
                val int = (p4 as Number).toInt()
                if ((int and 0x81) == 128 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    PlaceholderLabel(m, 0)
                }
                return Unit
            }
        }
    }

    companion object {

        val LoadingSlot = AsyncImageSlot(0)

        val ErrorSlot = AsyncImageSlot(1)
    }
}
