package app.ui.controls

import P0.K_2
import P0.Q_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.core.HashCombiner
import app.location.provider.NotificationHelper
import app.profile2.ProfileCallbackMapper
import app.ui.fields.FieldDecorationLambda
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.screens.FontTypefaceFactory
import app.util.StringOutlines
import c0.k0_2
import j0.b0_2
import s1.N_2
import t0.b2_2
import t0.g2_2
import t0.h0_2
import t0.h2_2
import w0.x

/**
 * Draws a bordered field 56f tall: a fixed prefix area, a divider, and then an input that takes
 * the remaining width by weight.
 */
class CountryCodePrefix(
    val shape: i0.e_2,
    val width: Long,
    val text: String,
    val onValueChange: (String) -> Unit,
) : Function2<w0.m_2, Int, Unit> {

    override fun invoke(composer: w0.m_2, changed: Int) {
        if ((changed and 3) == 2 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            val companion = I0.n_2.a
            // The field is full width with a fixed height, and it is clipped to shape before the
            // background so the fill follows the same outline as the border.
            val sizedModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), 56f)
            val fieldShape = shape
            val backgroundModifier = androidx.compose.foundation.a_2.b(
                NotificationHelper.clip(sizedModifier, fieldShape),
                AppColors.current(composer).surface,
                fieldShape
            )
            val borderWidth = 1f
            val borderModifier = FontTypefaceFactory.border(backgroundModifier, borderWidth, width, fieldShape)
            val centerVertically = I0.c_2.a0
            val startArrangement = c0.i_2.a
            // The prefix row below uses the same arrangement and alignment, so the prefix text,
            // icon and input line up vertically.
            val rowMeasurePolicy = k0_2.a(startArrangement, centerVertically, composer, 48)
            val currentCompositeKeyHash = x.r(composer)
            val composerImpl = composer as w0.q_2
            val currentCompositionLocalMap = composerImpl.m()
            val materializedModifier = I0.a_2.c(borderModifier, composer)
            val nodeFactory = h1.j.b
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = h1.j.f
            x.A(rowMeasurePolicy, setMeasurePolicy, composer)
            val setLocalMap = h1.j.e
            x.A(currentCompositionLocalMap, setLocalMap, composer)
            val setCompositeKeyHash = h1.j.g
            if (composerImpl.S || composerImpl.P() != currentCompositeKeyHash) {
                HashCombiner.updateCompositeKeyHash(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = h1.j.d
            x.A(materializedModifier, setModifier, composer)

            // Country code prefix with its flag and icon
            val prefixBackgroundColor = AppColors.current(composer).surfaceVariant
            // The prefix background and the divider use rectangle rather than shape, so only the
            // outer field carries the shape's corners.
            val rectangle = K_2.a
            val prefixBackground = androidx.compose.foundation.a_2.b(companion, prefixBackgroundColor, rectangle)
            val horizontalPadding = AppDimens.horizontalPadding
            val prefixModifier = androidx.compose.foundation.layout.a_2.j(prefixBackground, horizontalPadding, horizontalPadding)
            val prefixMeasurePolicy = k0_2.a(startArrangement, centerVertically, composer, 48)
            val prefixCompositeKeyHash = x.r(composer)
            val prefixCompositionLocalMap = composerImpl.m()
            val prefixMaterialized = I0.a_2.c(prefixModifier, composer)
            // The prefix is a nested row. It repeats the outer row's open, set and hash steps, and
            // the r(true) after the icon closes it.
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            x.A(prefixMeasurePolicy, setMeasurePolicy, composer)
            x.A(prefixCompositionLocalMap, setLocalMap, composer)
            if (composerImpl.S || composerImpl.P() != prefixCompositeKeyHash) {
                HashCombiner.updateCompositeKeyHash(prefixCompositeKeyHash, composerImpl, prefixCompositeKeyHash, setCompositeKeyHash)
            }
            x.A(prefixMaterialized, setModifier, composer)
            val localTypography = h2_2.a
            val prefixStyle = N_2.a((composerImpl.k(localTypography) as g2_2).i, 0L, 0L, null, null, 0L, 0, 1, 0L, null, 16711679)
            b2_2.b("+98", null, AppColors.current(composer).onSurface, 0L, null, 0L, null, 0L, 0, false, 0, 0, prefixStyle, composer, 6, 0, 65530)
            b2_2.b(" 🇮🇷", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composerImpl.k(localTypography) as g2_2).k,
                composer, 6, 0, 65534)
            val painter = J3.a_2.j(2131165308, composer, 0)
            val iconTint = AppColors.current(composer).iconTint
            h0_2.a(
                painter, null,
                androidx.compose.foundation.layout.c_2.j(
                    androidx.compose.foundation.layout.a_2.m(companion, AppDimens.iconSpacing, 0.0f, 0.0f, 0.0f, 14), 16f
                ),
                iconTint, composer, 48, 0
            )
            composerImpl.r(true)

            // Vertical divider between the prefix and the input
            c0.o_2.a(
                androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.c_2.k(companion, borderWidth, 28f),
                    AppColors.current(composer).outline,
                    rectangle
                ),
                composer, 0
            )
            // A weight must be greater than zero. Below, it is also capped at Float.MAX_VALUE.
            if (!(1.0f > 0.0)) {
                val message = StringOutlines.concat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message)
            }
            val weightModifier = androidx.compose.foundation.layout.a_2.k(
                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                horizontalPadding, 0.0f, 2
            )
            val inputStyle = N_2.a((composerImpl.k(localTypography) as g2_2).i, AppColors.current(composer).onSurface, 0L, null, null, 0L, 5, 1, 0L, null, 16678910)
            val keyboardOptions = b0_2(4, 123)
            val cursorBrush = Q_2(AppColors.current(composer).primary)
            composerImpl.b0(-754368871)
            val valueChangeCallback = onValueChange
            val invalid = composerImpl.g(valueChangeCallback)
            var cached = composerImpl.P()
            // The change handler is rebuilt only when onValueChange changes or the slot still
            // holds the empty value.
            if (invalid || cached === w0.l_2.a) {
                cached = ProfileCallbackMapper(valueChangeCallback, 9)
                composerImpl.m0(cached)
            }
            @Suppress("UNCHECKED_CAST")
            val onChange = cached as (String) -> Unit
            composerImpl.r(false)
            val currentText = text
            val decoration = E0.f_2.d(1900080421, FieldDecorationLambda(currentText, 1), composer)
            // The display goes through DigitGroupingTransformation, so text keeps only digits
            // while the field shows them split into groups.
            j0.k_2.a(
                currentText, onChange, weightModifier, false, inputStyle, keyboardOptions, null, true, 0, 0, DigitGroupingTransformation, null,
                cursorBrush, decoration, composer, 102236160, 196656, 13976
            )
            // Closes the outer row opened before the prefix.
            composerImpl.r(true)
        }
    }
}
