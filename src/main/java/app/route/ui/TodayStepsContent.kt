/*
 * Emits a full-width column of today's figures: a small label, the formatted step count, a row
 * with the goal text and a percentage badge, and then a linear progress bar. steps, goal, percent
 * and progress are all shown as passed in. Nothing here keeps percent or progress consistent with
 * steps and goal. Nodes are built with the same read-then-set sequence as the goal card. Each of
 * the two f0() calls is matched by one r(true): the row's after the badge, the column's after the
 * bar.
 */
package app.route.ui

import app.ui.components.Badges
import app.ui.components.ProgressBars
import app.ui.compose2.ComposeNodes
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.screens2.AppTextStyles
import c0.k0_2
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import t0.b2_2
import t0.g2_2
import t0.h2_2
import w0.m_2
import w0.q_2
import w0.x

/**
 * Today's step summary: steps walked, the goal, a percentage badge and a progress bar.
 *
 * @param steps Steps walked today.
 * @param progress Progress toward the daily goal.
 * @param goal Daily goal in steps.
 * @param percent Progress percentage.
 */
class TodayStepsContent(
    @JvmField val steps: Int,
    @JvmField val progress: Float,
    @JvmField val goal: Int,
    @JvmField val percent: Int,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        // When the two low bits of changed equal 2 and E() returns true, only V() runs and none of
        // the summary is emitted.
        if ((changed and 3) == 2 && (composer as q_2).E()) {
            composer.V()
        } else {
            val modifier = I0.n_2.a
            val fillWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val horizontalAlignment = I0.c_2.c0
            val columnPolicy = c0.v_2.a(c0.i_2.g(AppDimens.columnSpacing), horizontalAlignment, composer, 54)
            val columnKeyHash = x.r(composer)
            val composerImpl = composer as q_2
            val columnLocals = composerImpl.m()
            val columnModifier = I0.a_2.c(fillWidth, composer)
            val nodeFactory = h1.j.b
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = h1.j.f
            x.A(columnPolicy, setMeasurePolicy, composer)
            val setLocals = h1.j.e
            x.A(columnLocals, setLocals, composer)
            val setKeyHash = h1.j.g
            if (composerImpl.S || composerImpl.P() != columnKeyHash) {
                ComposeNodes.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = h1.j.d
            x.A(columnModifier, setModifier, composer)

            val typographyLocal = h2_2.a
            val labelStyle = (composerImpl.k(typographyLocal) as g2_2).m
            b2_2.b(
                "TODAY \u2022 \u0627\u0645\u0631\u0648\u0632", null, AppColors.current(composer).secondaryText,
                0L, null, 0L, D1.k_2(5), 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65018
            )
            val formatter = PersianNumberFormatter
            // steps is formatted with PersianNumberFormatter and drawn full width in
            // AppTextStyles.stepCount with the accent colour.
            val formattedSteps = formatter.formatInt(steps)
            val stepsStyle = AppTextStyles.stepCount
            val stepsColor = AppColors.current(composer).accent
            b2_2.b(
                formattedSteps, androidx.compose.foundation.layout.c_2.c(modifier, 1.0f), stepsColor, 0L, null, 0L,
                D1.k_2(5), 0L, 0, false, 0, 0, stepsStyle, composer, 48, 1572864, 65016
            )

            val rowModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            val rowPolicy = k0_2.a(c0.i_2.f, I0.c_2.a0, composer, 54)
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

            // The formatted goal follows a fixed prefix string and uses the same style and colour
            // as the label above.
            val goalLabel = "\u06af\u0627\u0645 \u0627\u0632 " + formatter.formatInt(goal)
            val goalStyle = (composerImpl.k(typographyLocal) as g2_2).m
            b2_2.b(
                goalLabel, null, AppColors.current(composer).secondaryText, 0L, null, 0L, D1.k_2(5), 0L, 0,
                false, 0, 0, goalStyle, composer, 0, 0, 65018
            )
            // Worked example: percent 75 gives the formatted 75 followed by the same fixed sign
            // used by the goal card; the value is not recomputed from steps and goal.
            val percentageLabel = formatter.formatInt(percent) + "\u066a"
            Badges.pill(percentageLabel, null, 0L, 0L, null, composer, 0, 30)
            // This r(true) pairs with the row's f0(), so the bar below joins the column, not the
            // row.
            composerImpl.r(true)

            val barModifier = androidx.compose.foundation.layout.a_2.m(
                androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                0.0f, AppDimens.itemSpacing, 0.0f, 0.0f, 13
            )
            ProgressBars.linear(progress, barModifier, composer, 48)
            // Pairs with the column's f0(), the last one still unmatched.
            composerImpl.r(true)
        }
    }
}
