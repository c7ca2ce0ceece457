package app.compose

import P0.K_2
import app.theme.AppTheme
import c0.k0_2
import c0.m0_2
import w0.n0_2
import w0.x

/** Stateless row of page-indicator circles; the selected dot is larger and [activeColor]. */
class DotRowContent(
    @JvmField val modifier: I0.q_2,
    @JvmField val count: Int,
    @JvmField val selectedIndex: Int,
    @JvmField val activeColor: Long,
) : l8.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as w0.m_2
        // Bits 0 to 1 equal to 2 mean no input changed, so the body is skipped when the composer
        // allows it.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val measurePolicy: m0_2 = k0_2.a(c0.i_2.e, I0.c_2.a0, composer, 54)
            val compositeKeyHash = x.r(composer)
            val impl = composer as w0.q_2
            val localMap: n0_2 = impl.m()
            val materialized = I0.a_2.c(rowModifier, composer)
            // Emit the row's layout node.
            val constructor: h1.i_2 = h1.j.b
            impl.f0()
            // When impl.S is set a new node is created from constructor; otherwise the existing
            // node is reused.
            if (impl.S) {
                impl.l(constructor)
            } else {
                impl.p0()
            }
            x.A(measurePolicy, h1.j.f, composer)
            x.A(localMap, h1.j.e, composer)
            val setCompositeKeyHash: h1.h_2 = h1.j.g
            // The key hash is written only on creation or when it differs from the stored one.
            if (impl.S || impl.P() != compositeKeyHash) {
                A.l_2.v(compositeKeyHash, impl, compositeKeyHash, setCompositeKeyHash)
            }
            x.A(materialized, h1.j.d, composer)
            impl.b0(-930718958)
            // A count of zero or less emits no dots. A selectedIndex outside 0 until count leaves
            // every dot unselected.
            for (index in 0 until count) {
                val selected = index == selectedIndex
                val base = I0.n_2.a
                val padded = androidx.compose.foundation.layout.a_2.k(base, 4f, 0.0f, 2)
                val dotSize = 8f
                val dotModifier = p6.f_2.k(
                    androidx.compose.foundation.layout.c_2.d(padded, dotSize)
                        .k(
                            if (selected) androidx.compose.foundation.layout.c_2.m(base, 28f)
                            else androidx.compose.foundation.layout.c_2.j(base, dotSize)
                        ),
                    i0.f_2.b(999),
                )
                impl.b0(-930699488)
                val color = if (selected) activeColor else AppTheme.colors(composer).muted
                impl.r(false)
                c0.o_2.a(androidx.compose.foundation.a_2.b(dotModifier, color, K_2.a), composer, 0)
            }
            // This closes the group opened before the loop, then the node started by f0.
            impl.r(false)
            impl.r(true)
        }
        return X7.p_2.a
    }
}
