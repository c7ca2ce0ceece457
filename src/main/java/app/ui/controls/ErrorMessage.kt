package app.ui.controls

import P0.K_2
import app.core.HashCombiner
import app.location.provider.NotificationHelper
import app.text.StringUtils2
import app.theme.AppColors
import app.theme.AppDimens
import c0.k0_2
import i1.m0_2
import t0.b2_2
import t0.g2_2
import t0.h2_2
import w0.x

/**
 * Shows the phone field and, under it, an optional error line. label and onLeadingClick become the
 * field's text and change callback.
 */
class ErrorMessage(
    val showError: Boolean,
    val errorText: String?,
    val modifier: i0.e_2,
    val textColor: Long,
    val label: String,
    val onLeadingClick: (String) -> Unit,
) : Function2<w0.m_2, Int, Unit> {

    override fun invoke(composer: w0.m_2, changed: Int) {
        if ((changed and 3) == 2 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            // The phone field is always laid out left to right
            val layoutDirection = m0_2.n.a(E1.m_2.Ltr)
            val currentLabel = label
            val onClick = onLeadingClick
            val shape = modifier
            val color = textColor
            // modifier and textColor are passed straight into CountryCodePrefix's shape and width.
            x.a(layoutDirection, E0.f_2.d(1534876164, CountryCodePrefix(shape, color, currentLabel, onClick), composer), composer, 56)
            if (showError) {
                val text = errorText
                // Nothing is drawn for a null, empty or whitespace-only message, even when
                // showError is true.
                if (text != null && !StringUtils2.isBlank(text)) {
                    val smallSpacing = AppDimens.smallSpacing
                    val companion = I0.n_2.a
                    // Only top padding is set, which separates the message from the field above.
                    val topPadded = androidx.compose.foundation.layout.a_2.m(companion, 0.0f, smallSpacing, 0.0f, 0.0f, 13)
                    val centerVertically = I0.c_2.a0
                    val rowMeasurePolicy = k0_2.a(c0.i_2.a, centerVertically, composer, 48)
                    val currentCompositeKeyHash = x.r(composer)
                    val composerImpl = composer as w0.q_2
                    val currentCompositionLocalMap = composerImpl.m()
                    val materializedModifier = I0.a_2.c(topPadded, composer)
                    val nodeFactory = h1.j.b
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    x.A(rowMeasurePolicy, h1.j.f, composer)
                    x.A(currentCompositionLocalMap, h1.j.e, composer)
                    val setCompositeKeyHash = h1.j.g
                    if (composerImpl.S || composerImpl.P() != currentCompositeKeyHash) {
                        HashCombiner.updateCompositeKeyHash(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    x.A(materializedModifier, h1.j.d, composer)
                    // Small dot in front of the message
                    c0.o_2.a(
                        androidx.compose.foundation.a_2.b(
                            NotificationHelper.clip(androidx.compose.foundation.layout.c_2.j(companion, 6f), i0.f_2.a()),
                            AppColors.current(composer).error,
                            K_2.a
                        ),
                        composer, 0
                    )
                    val textStyle = (composerImpl.k(h2_2.a) as g2_2).l
                    val messageColor = AppColors.current(composer).errorTextColor()
                    // Start padding of the same smallSpacing keeps the message clear of the 6f
                    // dot.
                    val textModifier = androidx.compose.foundation.layout.a_2.m(companion, smallSpacing, 0.0f, 0.0f, 0.0f, 14)
                    b2_2.b(text, textModifier, messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65528)
                    composerImpl.r(true)
                }
            }
        }
    }
}
