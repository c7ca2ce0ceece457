/*
 * Emits a rounded card as a composable lambda: a box with two faint decorative shapes, then a row
 * holding the progress ring and a column with a badge, the goal text and a continue button. Every
 * layout node follows the same sequence. A key hash and locals are read, then f0() is called, then
 * measure policy, locals, key hash and modifier are set in that order. f0() is called four times,
 * for the box, row, column and button row, and the body ends with four r(true) calls, so the two
 * counts must stay equal when nodes change.
 */
package app.route.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.components.Badges
import app.ui.components.ProgressIndicators
import app.ui.compose2.ComposeNodes
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.text.NotificationHelper
import c0.k0_2
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import P0.K_2
import t0.b2_2
import t0.g2_2
import t0.h0_2
import t0.h2_2
import w0.m_2
import w0.q_2
import w0.x

/**
 * Card with the daily progress ring, the steps left to the daily goal and a continue button.
 */
class GoalProgressContent(
    @JvmField val progress: Float,
    @JvmField val goal: Int,
    @JvmField val onContinue: () -> Unit,
) : (m_2, Int) -> Unit {
    /**
     * Reads progress, goal and onContinue from the fields on every call; progress serves both as
     * the ring value and, times 100, as its label.
     */
    override fun invoke(composer: m_2, changed: Int) {
        // When the two low bits of changed equal 2 and E() returns true, only V() is called and
        // nothing below runs, so no part of the card is emitted in that pass.
        if ((changed and 3) == 2 && (composer as q_2).E()) {
            composer.V()
        } else {
            val modifier = I0.n_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val cornerRadius = AppDimens.cardCornerRadius
            // The rounded shape built from cardCornerRadius goes both to the inner call that takes
            // the two shadow colours and to clip, so both use the same outline.
            val clipped = NotificationHelper.clip(
                C.e_2.j(
                    fillWidth, 10f, i0.f_2.b(cornerRadius),
                    AppColors.current(composer).shadow, AppColors.current(composer).shadow, 4
                ),
                i0.f_2.b(cornerRadius)
            )
            val cardColor = AppColors.current(composer).cardBackground
            val rectangle = K_2.a
            val cardModifier = androidx.compose.foundation.a_2.b(clipped, cardColor, rectangle)
            val boxPolicy = c0.o_2.e(I0.c_2.a, false)
            // The key hash and locals are read before f0(); the same start-and-set sequence
            // repeats for the row, column and button row below with their own values.
            val boxKeyHash = x.r(composer)
            val composerImpl = composer as q_2
            val boxLocals = composerImpl.m()
            val boxModifier = I0.a_2.c(cardModifier, composer)
            val nodeFactory = h1.j.b
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = h1.j.f
            x.A(boxPolicy, setMeasurePolicy, composer)
            val setLocals = h1.j.e
            x.A(boxLocals, setLocals, composer)
            val setKeyHash = h1.j.g
            // The key hash is written only when S is set or P() differs from the value read before
            // f0(), so an unchanged hash is not rewritten.
            if (composerImpl.S || composerImpl.P() != boxKeyHash) {
                ComposeNodes.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = h1.j.d
            x.A(boxModifier, setModifier, composer)

            // Two translucent shapes behind the content
            val firstShapeAlignment = I0.c_2.W
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The first shape combines firstShapeAlignment with the values -48 and 48 and the size
            // argument 160. The second uses another alignment with -64, -32 and 96. Both are
            // emitted inside the box before the row, with the primary colour and 0.1.
            val firstShape = androidx.compose.foundation.layout.c_2.j(
                androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, firstShapeAlignment), -48f, 48f),
                160f
            )
            val roundShape = i0.f_2.a
            c0.o_2.a(
                androidx.compose.foundation.a_2.b(
                    NotificationHelper.clip(firstShape, roundShape),
                    P0.t_2.b(0.1f, AppColors.current(composer).primary),
                    rectangle
                ),
                composer, 0
            )
            c0.o_2.a(
                androidx.compose.foundation.a_2.b(
                    NotificationHelper.clip(
                        androidx.compose.foundation.layout.c_2.j(
                            androidx.compose.foundation.layout.a_2.f(boxScope.a(modifier, I0.c_2.b), -64f, -32f),
                            96f
                        ),
                        roundShape
                    ),
                    P0.t_2.b(0.1f, AppColors.current(composer).primary),
                    rectangle
                ),
                composer, 0
            )

            // The row starts from the full-width modifier plus cardPadding; verticalAlignment is
            // reused for the button row further down.
            val rowModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                AppDimens.cardPadding
            )
            val rowArrangement = c0.i_2.f
            val verticalAlignment = I0.c_2.a0
            val rowPolicy = k0_2.a(rowArrangement, verticalAlignment, composer, 54)
            val rowKeyHash = x.r(composer)
            val rowLocals = composerImpl.m()
            val rowNodeModifier = I0.a_2.c(rowModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            x.A(rowPolicy, setMeasurePolicy, composer)
            x.A(rowLocals, setLocals, composer)
            if (composerImpl.S || composerImpl.P() != rowKeyHash) {
                ComposeNodes.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            x.A(rowNodeModifier, setModifier, composer)

            val formatter = PersianNumberFormatter
            val currentProgress = progress
            // Worked example: progress 0.456 gives 100 * 0.456 = 45.6, which toInt truncates to
            // 45, so the label is the formatted 45 followed by a fixed sign character. Progress
            // above 1 yields labels above 100.
            val percentLabel = formatter.formatInt((100 * currentProgress).toInt()) + "\u066a"
            val ringColor = AppColors.current(composer).primary
            // Emitted before the column, so the ring comes first in the row.
            ProgressIndicators.circularProgress(
                currentProgress, percentLabel, null, 0.0f,
                P0.t_2.b(0.15f, AppColors.current(composer).primary), ringColor, composer, 0
            )
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
            }
            // Weight 1.0 with fill true gives the column the row width left after the ring; the
            // clamp to Float.MAX_VALUE only affects larger weights.
            val weightElement = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            val spacing = AppDimens.contentSpacing
            val columnModifier = androidx.compose.foundation.layout.a_2.m(weightElement, spacing, 0.0f, 0.0f, 0.0f, 14)
            val horizontalAlignment = I0.c_2.e0
            val columnPolicy = c0.v_2.a(c0.i_2.g(AppDimens.textSpacing), horizontalAlignment, composer, 54)
            val columnKeyHash = x.r(composer)
            val columnLocals = composerImpl.m()
            val columnNodeModifier = I0.a_2.c(columnModifier, composer)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            x.A(columnPolicy, setMeasurePolicy, composer)
            x.A(columnLocals, setLocals, composer)
            if (composerImpl.S || composerImpl.P() != columnKeyHash) {
                ComposeNodes.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            x.A(columnNodeModifier, setModifier, composer)

            Badges.pill(
                "\u0686\u0627\u0644\u0634 \u0627\u0645\u0631\u0648\u0632", null,
                P0.t_2.b(0.15f, AppColors.current(composer).primary), AppColors.current(composer).primary,
                null, composer, 24582, 2
            )
            // The number shown is goal itself, formatted by PersianNumberFormatter; nothing is
            // subtracted from it here.
            val remainingLabel = formatter.formatInt(goal) + " گام تا هدف روزانه"
            val typographyLocal = h2_2.a
            val remainingStyle = s1.N_2.a(
                (composerImpl.k(typographyLocal) as g2_2).e,
                0L, 0L, null, null, 0L, 0, 2, 0L, null, 16711679
            )
            b2_2.b(
                remainingLabel, null, AppColors.current(composer).primary, 0L, null, 0L, D1.k_2(6), 0L, 0,
                false, 0, 0, remainingStyle, composer, 0, 0, 65018
            )

            // This is the only place onContinue is used. It is passed along with the modifier
            // built from a 50-radius clip filled with the primary colour, and the padded result
            // hosts the button row.
            val buttonModifier = androidx.compose.foundation.a_2.e(
                7,
                androidx.compose.foundation.a_2.b(
                    NotificationHelper.clip(modifier, i0.f_2.b(50f)),
                    AppColors.current(composer).primary,
                    rectangle
                ),
                null, onContinue, false
            )
            val buttonSpacing = AppDimens.itemSpacing
            // paddedButton takes contentSpacing and itemSpacing; itemSpacing also goes to the
            // button row's policy, which holds the label and icon.
            val paddedButton = androidx.compose.foundation.layout.a_2.j(buttonModifier, spacing, buttonSpacing)
            val buttonPolicy = k0_2.a(c0.i_2.g(buttonSpacing), verticalAlignment, composer, 54)
            val buttonKeyHash = x.r(composer)
            val buttonLocals = composerImpl.m()
            val buttonNodeModifier = I0.a_2.c(paddedButton, composer)
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            x.A(buttonPolicy, setMeasurePolicy, composer)
            x.A(buttonLocals, setLocals, composer)
            if (composerImpl.S || composerImpl.P() != buttonKeyHash) {
                ComposeNodes.updateCompositeKeyHash(buttonKeyHash, composerImpl, buttonKeyHash, setKeyHash)
            }
            x.A(buttonNodeModifier, setModifier, composer)

            val buttonStyle = (composerImpl.k(typographyLocal) as g2_2).i
            // The label is emitted before the icon, so the icon follows it in the button row; both
            // use the accent colour against the primary fill.
            b2_2.b(
                "\u0627\u062f\u0627\u0645\u0647 \u0628\u062f\u0647", null, AppColors.current(composer).accent,
                0L, null, 0L, null, 0L, 0, false, 0, 0, buttonStyle, composer, 6, 0, 65530
            )
            val icon = J3.a_2.j(2131165295, composer, 0)
            val iconTint = AppColors.current(composer).accent
            h0_2.a(icon, null, androidx.compose.foundation.layout.c_2.j(modifier, 16f), iconTint, composer, 432, 0)
            // One r(true) for each f0() above, in reverse order: button row, column, row, box.
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.r(true)
            composerImpl.r(true)
        }
    }

}
