/*
 * Renders one of two Compose pieces chosen by an integer variant: variant 0 lays out a full-width
 * row holding a weighted text column (a rounded coming-soon badge, a title and a description) and
 * a round icon box, while any other variant draws a single chevron icon. invoke receives the
 * composer and change flags, and both branches apply the same skip check first. Layout nodes are
 * opened with f0() and closed with r(true) in nested order, and the chevron vector is built once,
 * then reused through a static field.
 */
package app.ui.hydration2

import P0.K_2
import P0.Q_2
import V0.F_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.core.HashCombiner
import c0.k0_2
import java.util.ArrayList
import t0.b2_2
import t0.g2_2
import t0.h0_2
import t0.h2_2

/**
 * Only 0 selects the row branch; every other value, not just 1, falls through to the chevron
 * branch.
 */
class ReportContent(@JvmField val variant: Int) : Function2<Any?, Any?, Any> {

    /**
     * Two shared instances cover both branches, so callers can pass these instead of constructing
     * new ones.
     */
    companion object {
        @JvmField
        val contentInstance = ReportContent(0)

        @JvmField
        val iconInstance = ReportContent(1)
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as w0.m_2
        val changed = p2 as Number
        return when (variant) {
            0 -> {
                // When the low two bits of changed are 2 and E() returns true, V() is called and
                // Unit is returned at once; the chevron branch repeats this check.
                if (changed.toInt() and 3 == 2) {
                    val skippable = composer as w0.q_2
                    if (skippable.E()) {
                        skippable.V()
                        return Unit
                    }
                }
                val modifier = I0.n_2.a
                val weight = 1.0f
                val fillModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                val rowPolicy = k0_2.a(c0.i_2.f, I0.c_2.a0, composer, 54)
                val rowKeyHash = w0.x.r(composer)
                val composerImpl = composer as w0.q_2
                val rowLocals = composerImpl.m()
                val rowModifier = I0.a_2.c(fillModifier, composer)
                val nodeFactory = h1.j.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                val setMeasurePolicy = h1.j.f
                w0.x.A(rowPolicy, setMeasurePolicy, composer)
                val setLocals = h1.j.e
                w0.x.A(rowLocals, setLocals, composer)
                val setKeyHash = h1.j.g
                if (composerImpl.S || composerImpl.P() != rowKeyHash) {
                    HashCombiner.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                val setModifier = h1.j.d
                w0.x.A(rowModifier, setModifier, composer)
                // A layout weight must be greater than zero; a non-positive value would throw
                // IllegalArgumentException with the invalid weight message.
                if (!(1.0f > 0.0)) {
                    val message = X.n_2.h("invalid weight ", 1.0f, "; must be greater than zero")
                    throw IllegalArgumentException(message.toString())
                }
                // The weight is capped at Float.MAX_VALUE, and fill = true makes the column take
                // all width the row has left after its unweighted child, the 56-sized icon box.
                val weightElement = LayoutWeightElement(
                    if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight,
                    true
                )

                // Text column taking the remaining row width
                val columnPolicy = c0.v_2.a(c0.i_2.g(y6.a_2.b), I0.c_2.c0, composer, 0)
                val columnKeyHash = w0.x.r(composer)
                val columnLocals = composerImpl.m()
                // Only the weight element is materialized for the column, so it carries no size or
                // padding of its own.
                val columnModifier = I0.a_2.c(weightElement, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(columnPolicy, setMeasurePolicy, composer)
                w0.x.A(columnLocals, setLocals, composer)
                if (composerImpl.S || composerImpl.P() != columnKeyHash) {
                    HashCombiner.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                w0.x.A(columnModifier, setModifier, composer)

                // Rounded badge behind the "coming soon" label
                val badgeClip = p6.f_2.k(modifier, i0.f_2.b(999))
                val badgeColor = P0.t_2.b(0.15f, y6.b_2.a(composer).n)
                val rectangleShape = K_2.a
                val badgeModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.b(badgeClip, badgeColor, rectangleShape),
                    10, 4
                )
                // The badge is a box with its own measure policy, opened inside the column so it
                // stacks above the title and body text.
                val badgePolicy = c0.o_2.e(I0.c_2.a, false)
                val badgeKeyHash = w0.x.r(composer)
                val badgeLocals = composerImpl.m()
                val badgeMaterialized = I0.a_2.c(badgeModifier, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(badgePolicy, setMeasurePolicy, composer)
                w0.x.A(badgeLocals, setLocals, composer)
                if (composerImpl.S || composerImpl.P() != badgeKeyHash) {
                    HashCombiner.v(badgeKeyHash, composerImpl, badgeKeyHash, setKeyHash)
                }
                w0.x.A(badgeMaterialized, setModifier, composer)
                val typography = h2_2.a
                val badgeStyle = (composerImpl.k(typography) as g2_2).o
                b2_2.b(
                    "بزودی", null, y6.b_2.a(composer).h(), 0L, null, 0L, null, 0L, 0, false,
                    0, 0, badgeStyle, composer, 6, 0, 65530
                )
                // Closing the badge here, before the title, makes the title a sibling in the
                // column rather than a child of the badge.
                composerImpl.r(true)
                val titleStyle = (composerImpl.k(typography) as g2_2).i
                b2_2.b(
                    "تاریخچه و دستاوردها", null, y6.b_2.a(composer).c, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, titleStyle, composer, 6, 0, 65530
                )
                val bodyStyle = (composerImpl.k(typography) as g2_2).l
                b2_2.b(
                    "نمودار مصرف روزانه، رکوردها و چارت پیشرفت به\u200cزودی اضافه می\u200cشود.",
                    null, y6.b_2.a(composer).i, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530
                )
                // This closes the text column, so the icon box that follows becomes the row's
                // second child.
                composerImpl.r(true)

                // Round icon box at the end of the row
                val iconBoxModifier = androidx.compose.foundation.a_2.b(
                    p6.f_2.k(androidx.compose.foundation.layout.c_2.j(modifier, 56), i0.f_2.a),
                    y6.b_2.a(composer).i(),
                    rectangleShape
                )
                // The box policy aligns content by I0.c_2.U, placing the 28-sized icon within the
                // 56-sized clipped box.
                val iconBoxPolicy = c0.o_2.e(I0.c_2.U, false)
                val iconBoxKeyHash = w0.x.r(composer)
                val iconBoxLocals = composerImpl.m()
                val iconBoxMaterialized = I0.a_2.c(iconBoxModifier, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(iconBoxPolicy, setMeasurePolicy, composer)
                w0.x.A(iconBoxLocals, setLocals, composer)
                if (composerImpl.S || composerImpl.P() != iconBoxKeyHash) {
                    HashCombiner.v(iconBoxKeyHash, composerImpl, iconBoxKeyHash, setKeyHash)
                }
                w0.x.A(iconBoxMaterialized, setModifier, composer)
                val icon = b6.a_2.i()
                val iconTint = y6.b_2.a(composer).C
                h0_2.b(icon, null, androidx.compose.foundation.layout.c_2.j(modifier, 28), iconTint, composer, 432, 0)
                // Four nodes were opened in this branch (row, column, badge, icon box) and four
                // r(true) calls close them; these last two close the icon box and then the row.
                composerImpl.r(true)
                composerImpl.r(true)
                Unit
            }
            else -> {
                if (changed.toInt() and 3 == 2) {
                    val skippable = composer as w0.q_2
                    if (skippable.E()) {
                        skippable.V()
                        return Unit
                    }
                }
                // Cached chevron vector, built on first use
                var chevron = e6.g_2.a
                if (chevron == null) {
                    // The builder is named Filled.ChevronRight with 24 by 24 size and viewport, so
                    // the path coordinates below lie on a 24-unit grid.
                    val builder = V0.d_2("Filled.ChevronRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = F_2.a
                    val fill = Q_2(P0.t_2.b)
                    // Seven path entries go into a list sized 32; points such as (10, 6) and
                    // (13.17, 12) stay inside the 24-unit viewport.
                    val pathData = ArrayList<Any>(32)
                    pathData.add(V0.m_2(10.0f, 6.0f))
                    pathData.add(V0.l_2(8.59f, 7.41f))
                    pathData.add(V0.l_2(13.17f, 12.0f))
                    pathData.add(V0.t_2(-4.58f, 4.59f))
                    pathData.add(V0.l_2(10.0f, 18.0f))
                    pathData.add(V0.t_2(6.0f, -6.0f))
                    pathData.add(V0.i_2.c)
                    V0.d_2.a(builder, pathData, fill)
                    chevron = builder.b()
                    e6.g_2.a = chevron
                }
                // The chevron is drawn with the Persian description and the theme's c color as
                // tint, with no modifier argument.
                h0_2.b(chevron, "قبلی", null, y6.b_2.a(composer).c, composer, 48, 4)
                Unit
            }
        }
    }
}
