/*
 * Builds one bordered row of fixed 48 height and full width. The row holds an editable text field
 * showing number converted by toPersianDigits, followed by a 16-unit icon from iconResId. Two
 * callbacks for the field are kept across calls through the P() / m0 pair. The focus handler is
 * built once from state, and the value handler is rebuilt whenever onClick changes. The field's
 * decoration is delegated to FieldDecoration with expanded and subtitle.
 */
package app.account.ui

import P0.Q_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.account.input.InputCallbacks
import app.components.withBorder
import app.modifier.clipToShape
import app.theme.Colors
import app.theme.Dimens
import c0.k0_2
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import j0.b0_2
import t0.g2_2
import t0.h0_2
import t0.h2_2
import w0.a0_2

/**
 * backgroundColor is used as the border colour passed to withBorder, while the fill comes from the
 * surface fieldBackground.
 */
class NumberedIconRowContent(
    val interactionSource: i0.e_2,
    val backgroundColor: Long,
    val number: String,
    val onClick: Function1<Any?, Unit>,
    val iconResId: Int,
    val state: a0_2,
    val expanded: Boolean,
    val subtitle: String
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val m = p1 as w0.m_2
        if (((p2 as Number).toInt() and 3) == 2 && (m as w0.q_2).E()) {
            m.V()
        } else {
            val modifier = I0.n_2.a
            val f = 1.0f
            val fillModifier = androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), 48f, 0.0f, 2
            )
            // interactionSource is used as the shape for both clipToShape and withBorder, so the
            // clip and the border follow the same outline.
            val shape = interactionSource
            // Clipping is applied before the background, and the border with width 1f wraps both.
            val bgModifier = withBorder(
                androidx.compose.foundation.a_2.b(clipToShape(fillModifier, shape), Colors.surface(m).fieldBackground, P0.K_2.a),
                1f, backgroundColor, shape
            )
            val padding = Dimens.fieldPadding
            val paddedModifier = androidx.compose.foundation.layout.a_2.j(bgModifier, padding, padding)
            val verticalAlignment = I0.c_2.a0
            val rowPolicy = k0_2.a(c0.i_2.a, verticalAlignment, m, 48)
            val keyHash = w0.x.r(m)
            val composer = m as w0.q_2
            val localMap = composer.m()
            val materialized = I0.a_2.c(paddedModifier, m)
            val constructor = h1.j.b
            composer.f0()
            if (composer.S) {
                composer.l(constructor)
            } else {
                composer.p0()
            }
            w0.x.A(rowPolicy, h1.j.f, m)
            w0.x.A(localMap, h1.j.e, m)
            val setKeyHash = h1.j.g
            if (composer.S || composer.P() != keyHash) {
                A.l_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            w0.x.A(materialized, h1.j.d, m)
            val numberText = PersianNumberFormatter.toPersianDigits(number)
            // The weight is the constant 1.0f, so this check passes and LayoutWeightElement gets
            // weight 1 with fill true.
            if (!(1.0f > 0.0)) {
                val message = "invalid weight " + 1.0f + "; must be greater than zero"
                throw IllegalArgumentException(message.toString())
            }
            val weightModifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else f, true)
            composer.b0(-315189967)
            // The focus handler is created only when P() yields w0.l_2.a. It is then handed to m0,
            // and state and 3 are fixed at that first creation.
            var handler = composer.P()
            val empty = w0.l_2.a
            if (handler == empty) {
                handler = FocusChangeHandler(state, 3)
                composer.m0(handler)
            }
            val focusHandler = handler as Function1<Any?, Any?>
            composer.r(false)
            val clickable = androidx.compose.ui.focus.a_2.b(weightModifier, focusHandler)
            val textStyle = s1.N_2.a(
                (composer.k(h2_2.a) as g2_2).i, Colors.surface(m).textPrimary, 0L, null, null, 0L, 5, 1, 0L, null, 16678910
            )
            val keyboardOptions = b0_2(3, 123)
            val cursorBrush = Q_2(Colors.surface(m).accent)
            composer.b0(-315197088)
            val clickHandler = onClick
            // Unlike the focus handler, this one is rebuilt when g(onClick) is true or when
            // nothing is stored yet, so a new onClick replaces the InputCallbacks built with kind
            // 4.
            val changed = composer.g(clickHandler)
            var handler2 = composer.P()
            if (changed || handler2 == empty) {
                handler2 = InputCallbacks(clickHandler, 4)
                composer.m0(handler2)
            }
            val valueHandler = handler2 as Function1<Any?, Any?>
            composer.r(false)
            // The text field receives the converted text, the value handler, the weight-plus-focus
            // modifier, a style built from the theme's i style with textPrimary, keyboard options
            // b0_2(3, 123) and an accent cursor brush.
            j0.k_2.a(
                numberText, valueHandler, clickable, false, textStyle, keyboardOptions, null, true, 0, 0, null, null,
                cursorBrush, E0.f_2.d(-1190068191, FieldDecoration(expanded, subtitle), m), m, 102236160, 196608, 16024
            )
            val iconRes = J3.a_2.j(iconResId, m, 0)
            val iconColor = Colors.surface(m).textSecondary
            h0_2.a(iconRes, null, androidx.compose.foundation.layout.c_2.j(modifier, 16f), iconColor, m, 432, 0)
            // r(true) closes the row after both the field and the icon, matching f0() earlier.
            composer.r(true)
        }
        return Unit
    }
}
