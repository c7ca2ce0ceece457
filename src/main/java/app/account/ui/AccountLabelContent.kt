/*
 * A two-argument function object whose output is picked by an integer kind fixed at construction,
 * with one shared instance per kind held in the companion. Each call casts the first argument to
 * w0.m_2 and the second to a number, then either calls only V() or emits content. Kinds 0, 1 and
 * every kind above 3 pass a fixed string to b2_2.b, kind 2 calls BirthDateSeparator, and kind 3
 * lays out four formatted numbers. Every call returns Unit.
 */
package app.account.ui

import app.components.BirthDateSeparator
import app.theme.Colors
import app.theme.Dimens
import c0.k0_2
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import t0.b2_2
import t0.g2_2
import t0.h2_2

/**
 * kind is read on every call rather than once, so a single instance always takes the same branch.
 */
class AccountLabelContent(
    val kind: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val m = p1 as w0.m_2
                // The low two bits of p2 must equal 2 before E() is checked at all. For example,
                // p2 = 6 gives 6 and 3 = 2, so if E() is true only V() runs; p2 = 7 gives 3, so
                // the text is always emitted.
                if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u0622\u06cc\u0627 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, m, 6, 0, 131070
                    )
                }
            }
            1 -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u062a\u0627\u0631\u06cc\u062e \u062a\u0648\u0644\u062f",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, m, 6, 0, 131070
                    )
                }
            }
            2 -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    BirthDateSeparator(null, m, 6)
                }
            }
            3 -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    // Dimens.sectionSpacing is the second of the four float values and the other
                    // three are 0; the inner modifier comes from c_2.c with 1.0f.
                    val modifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 0.0f, Dimens.sectionSpacing, 0.0f, 0.0f, 13
                    )
                    val rowPolicy = k0_2.a(c0.i_2.f, I0.c_2.Z, m, 6)
                    val r = w0.x.r(m)
                    val composer = m as w0.q_2
                    val localMap = composer.m()
                    val composedModifier = I0.a_2.c(modifier, m)
                    val constructor = h1.j.b
                    // f0() here must pair with r(true) at the end of this branch. Everything
                    // between them, including the four text calls, runs inside that pair, and the
                    // same sequence recurs in DialogButtonContent and NumberedIconRowContent.
                    composer.f0()
                    if (composer.S) {
                        composer.l(constructor)
                    } else {
                        composer.p0()
                    }
                    w0.x.A(rowPolicy, h1.j.f, m)
                    w0.x.A(localMap, h1.j.e, m)
                    val setKeyHash = h1.j.g
                    // setKeyHash is applied only when S is true or P() returns something other
                    // than the value r obtained from w0.x.r(m) before the sequence began.
                    if (composer.S || composer.P() != r) {
                        A.l_2.v(r, composer, r, setKeyHash)
                    }
                    w0.x.A(composedModifier, h1.j.d, m)
                    val formatter = PersianNumberFormatter
                    // The four values are fixed: 18.5 goes through formatDouble, and 25, 30 and 40
                    // go through formatInt. All four use textSecondary and a style re-read from
                    // composer.k(typography).o each time.
                    val ageText = formatter.formatDouble(18.5)
                    val typography = h2_2.a
                    val style = (composer.k(typography) as g2_2).o
                    b2_2.b(ageText, null, Colors.surface(m).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, m, 0, 0, 65530)
                    val text2 = formatter.formatInt(25)
                    val style2 = (composer.k(typography) as g2_2).o
                    b2_2.b(text2, null, Colors.surface(m).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style2, m, 0, 0, 65530)
                    val text3 = formatter.formatInt(30)
                    val style3 = (composer.k(typography) as g2_2).o
                    b2_2.b(text3, null, Colors.surface(m).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style3, m, 0, 0, 65530)
                    val text4 = formatter.formatInt(40)
                    val style4 = (composer.k(typography) as g2_2).o
                    b2_2.b(text4, null, Colors.surface(m).textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style4, m, 0, 0, 65530)
                    composer.r(true)
                }
            }
            else -> {
                // Kind 4 and any other unmatched kind land here, so an out-of-range kind still
                // shows this string rather than failing.
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
                    m.V()
                } else {
                    b2_2.b(
                        "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc\u061f",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, m, 6, 0, 131070
                    )
                }
            }
        }
        return Unit
    }

    companion object {

        val logoutQuestion = AccountLabelContent(0)

        val birthDateLabel = AccountLabelContent(1)

        val separator = AccountLabelContent(2)

        val ageOptions = AccountLabelContent(3)

        val exitQuestion = AccountLabelContent(4)
    }
}
