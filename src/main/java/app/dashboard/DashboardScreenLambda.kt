/*
 * Renders one of seven Compose UI bodies chosen by caseIndex, casting payload to the data that
 * body needs, and returns p_2.a from each branch that completes. Most branches first test the
 * change mask passed as the second argument and may return early. The rest follow a fixed order:
 * build a policy and a modifier, call f0, then call l or p0 depending on q.S, apply the policy,
 * local map, composite hash and modifier through x.A, emit children, and close with r(true). The
 * branches show a Boolean-driven box, a hydration goal, event stats, a support ticket, heart-rate
 * progress and plain text.
 */
package app.dashboard

import X7.p_2
import app.common.CommonUtils
import app.core.HashCombiner
import app.effects.Effects
import heartrate.HeartRateUiState
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.screens.DashboardScreenKt
import app.ui.screens.StatTiles
import c0.k0_2
import c0.o0
import c0.v_2
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.support.UserSupportTicket
import event.EventDetailContent
import hydration.HydrationConfig
import t0.J1_2
import t0.b2_2
import t0.g2_2
import t0.h2_2
import w0.Composer
import w0.ComposerImpl
import w0.a0_2
import w0.x

/**
 * caseIndex picks the branch in invoke. Branch 0 expects an a0_2 holding a Boolean, 1 a
 * HydrationConfig, 2 an EventDetailContent, 3 a UserSupportTicket and 4 a HeartRateUiState. Branch
 * 5 ignores payload, and any other index expects a J1_2. A payload of another type fails with
 * ClassCastException at its cast.
 */
class DashboardScreenLambda(val caseIndex: Int, val payload: Any?) : l8.Function2<Any?, Any?, Any?> {
    /**
     * composer must be a Composer and changed must be a Number, since every branch casts both.
     * Most branches also cast composer to ComposerImpl.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val index = caseIndex
        // flag stays false and is read only in branch 5, where it makes shouldRun false whenever
        // the low two bits of changed equal 2.
        val flag = false
        val modifierCompanion = I0.n_2.a
        val data = payload
        val unit = p_2.a
        when (index) {
            0 -> {
                val composer = composer as Composer
                // Skip when nothing changed and the composer allows skipping
                if (((changed as Number).toInt() and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                // The box modifier gets fraction 1.0f and DashboardComponents.boxHeight before the
                // graphics-layer block is added on top of it.
                val modifier = androidx.compose.foundation.layout.c_2.d(
                    androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
                    DashboardComponents.boxHeight
                )
                val q22 = composer as ComposerImpl
                q22.b0(-1699775173)
                // GraphicsLayerLambda(2) is built only when P() returns the w0.l_2.a marker, and
                // is then handed to m0. On other passes the value P() returns is reused as the
                // layer block.
                var remembered = q22.P()
                if (remembered == w0.l_2.a) {
                    remembered = GraphicsLayerLambda(2)
                    q22.m0(remembered)
                }
                val layerBlock = remembered as l8.Function1<Any?, p_2>
                // r(false) closes the bracket that b0(-1699775173) opened around the P/m0 lookup.
                q22.r(false)
                val layeredModifier = androidx.compose.ui.graphics.a_2.a(modifier, layerBlock)
                val alignment = I0.c_2.U
                // payload must be an a0_2 whose value is a Boolean. It is read twice, once to
                // decide the overlay and once for the content call.
                val isShown = data as a0_2<*>
                val measurePolicy = c0.o_2.e(alignment, false)
                val hashCode = q22.T_3.hashCode()
                val localMap = q22.m()
                val materializedModifier = I0.a_2.c(layeredModifier, q22)
                val constructor = h1.j.b
                // Each f0() in this class is paired with a later r(true). When q.S is true, the
                // constructor h1.j.b is passed to l; otherwise p0 is called instead.
                q22.f0()
                if (q22.S) {
                    q22.l(constructor)
                } else {
                    q22.p0()
                }
                x.A(measurePolicy, h1.j.f, q22)
                x.A(localMap, h1.j.e, q22)
                val setCompositeKeyHash = h1.j.g
                // The hash update runs when q.S is true or when P() returns something other than
                // hashCode, so a pass with an unchanged hash skips it.
                if (q22.S || !kotlin.jvm.internal.l_2.b(q22.P(), hashCode)) {
                    HashCombiner.updateCompositeKeyHash(hashCode, q22, hashCode, setCompositeKeyHash)
                }
                x.A(materializedModifier, h1.j.d, q22)
                q22.b0(-77589386)
                // The overlay is emitted only while the flag is true, inside the b0(-77589386) /
                // r(false) bracket. The content call after it runs for both values and receives
                // the same flag.
                if (isShown.value as Boolean) {
                    DashboardComponents.overlay(
                        Effects.overlayModifier(androidx.compose.foundation.layout.c_2.c),
                        q22,
                        6
                    )
                }
                q22.r(false)
                DashboardComponents.content(null, isShown.value as Boolean, q22, 0)
                q22.r(true)
                return unit
            }
            1 -> {
                val composer = composer as Composer
                // Worked example: changed = 6 gives 6 and 3 = 2, so q.E() decides whether to call
                // q.V() and return early. changed = 1 gives 1, and the body always runs.
                if (((changed as Number).toInt() and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                val horizontalAlignment = I0.c_2.e0
                // payload must be a HydrationConfig. goalMl is shown as litres in the title and as
                // the raw millilitre count in the second line.
                val hydrationConfig = data as HydrationConfig
                val columnPolicy = v_2.a(c0.i_2.c, horizontalAlignment, composer, 48)
                val hash = x.r(composer)
                val q = composer as ComposerImpl
                val localMap = q.m()
                val materializedModifier = I0.a_2.c(modifierCompanion, composer)
                val constructor = h1.j.b
                q.f0()
                if (q.S) {
                    q.l(constructor)
                } else {
                    q.p0()
                }
                x.A(columnPolicy, h1.j.f, composer)
                x.A(localMap, h1.j.e, composer)
                val setCompositeKeyHash = h1.j.g
                if (q.S || !kotlin.jvm.internal.l_2.b(q.P(), hash)) {
                    HashCombiner.updateCompositeKeyHash(hash, q, hash, setCompositeKeyHash)
                }
                x.A(materializedModifier, h1.j.d, composer)
                // Dividing by 1000.0 keeps the fraction that integer division would drop. goalMl =
                // 2500 gives 2500 % 1000 = 500, so formatDouble(2.5, 1) runs, while goalMl = 2000
                // gives formatInt(2).
                val goalMl = hydrationConfig.goalMl
                // Whole litres are shown without decimals, otherwise with one decimal place
                val string = HashCombiner.concat(if (goalMl % 1000 == 0) PersianNumberFormatter.formatInt(goalMl / 1000) else PersianNumberFormatter.formatDouble(goalMl / 1000.0, 1), " لیتر")
                val typographyLocal = h2_2.a
                // The title uses typography field c with primaryText, and the line below uses
                // field l with secondaryText. Both are looked up through q.k(h2_2.a).
                val titleStyle = (q.k(typographyLocal) as g2_2).c
                b2_2.b(string, null, AppTheme.colors(composer).primaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                // The second line joins three pieces with concatThree: a fixed prefix, goalMl
                // formatted by formatInt, and a fixed suffix.
                val dailyText = HashCombiner.concatThree(
                    "\u0645\u0639\u0627\u062f\u0644 ",
                    PersianNumberFormatter.formatInt(hydrationConfig.goalMl),
                    " \u0645\u06cc\u0644\u06cc\u200c\u0644\u06cc\u062a\u0631 \u062f\u0631 \u0631\u0648\u0632"
                )
                val dailyStyle = (q.k(typographyLocal) as g2_2).l
                b2_2.b(dailyText, null, AppTheme.colors(composer).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, dailyStyle, composer, 0, 0, 65530)
                // r(true) closes the column that this branch's single f0() opened.
                q.r(true)
                return unit
            }
            2 -> {
                val composer = composer as Composer
                if (((changed as Number).toInt() and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                // The same sectionSpacing value feeds the outer column arrangement and both row
                // arrangements.
                val spacing = Dimens.sectionSpacing
                val columnArrangement = c0.i_2.g(spacing)
                // payload must be an EventDetailContent. Its four counts fill two rows of two stat
                // tiles, each count formatted by PersianNumberFormatter.formatInt.
                val eventDetailContent = data as EventDetailContent
                val columnPolicy = v_2.a(columnArrangement, I0.c_2.c0, composer, 0)
                val hash = x.r(composer)
                val q2 = composer as ComposerImpl
                val localMap = q2.m()
                val materializedModifier = I0.a_2.c(modifierCompanion, composer)
                val constructor = h1.j.b
                q2.f0()
                if (q2.S) {
                    q2.l(constructor)
                } else {
                    q2.p0()
                }
                val setMeasurePolicy = h1.j.f
                x.A(columnPolicy, setMeasurePolicy, composer)
                val setLocalMap = h1.j.e
                x.A(localMap, setLocalMap, composer)
                val setCompositeKeyHash = h1.j.g
                if (q2.S || !kotlin.jvm.internal.l_2.b(q2.P(), hash)) {
                    HashCombiner.updateCompositeKeyHash(hash, q2, hash, setCompositeKeyHash)
                }
                val setModifier = h1.j.d
                x.A(materializedModifier, setModifier, composer)
                // First row: participant counts
                val firstRowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                val firstRowArrangement = c0.i_2.g(spacing)
                val verticalAlignment = I0.c_2.Z
                val firstRowPolicy = k0_2.a(firstRowArrangement, verticalAlignment, composer, 0)
                val firstRowHash = x.r(composer)
                val firstRowLocalMap = q2.m()
                val firstRowMaterialized = I0.a_2.c(firstRowModifier, composer)
                // The first row opens its own f0() group inside the column. It reuses the
                // constructor and the setMeasurePolicy, setLocalMap, setCompositeKeyHash and
                // setModifier values taken for the column.
                q2.f0()
                if (q2.S) {
                    q2.l(constructor)
                } else {
                    q2.p0()
                }
                x.A(firstRowPolicy, setMeasurePolicy, composer)
                x.A(firstRowLocalMap, setLocalMap, composer)
                if (q2.S || !kotlin.jvm.internal.l_2.b(q2.P(), firstRowHash)) {
                    HashCombiner.updateCompositeKeyHash(firstRowHash, q2, firstRowHash, setCompositeKeyHash)
                }
                x.A(firstRowMaterialized, setModifier, composer)
                val formatter = PersianNumberFormatter
                val participants = formatter.formatInt(eventDetailContent.participants)
                val participantsColor = AppTheme.colors(composer).primaryAccent()
                val rowScope = o0.a
                // Both tiles in each row pass rowScope.a(1.0f), a resource id and 384 straight to
                // statTile. Only the color, the value and the label differ between tiles.
                StatTiles.statTile(2131165350, 384, participantsColor, rowScope.a(1.0f), participants,
                    "\u06a9\u0644 \u0634\u0631\u06a9\u062a\u200c\u06a9\u0646\u0646\u062f\u06af\u0627\u0646", composer)
                val registrations = formatter.formatInt(eventDetailContent.registrations)
                StatTiles.statTile(2131165307, 384, AppTheme.colors(composer).secondaryAccent(), rowScope.a(1.0f), registrations,
                    "\u0634\u0631\u06a9\u062a\u200c\u06a9\u0646\u0646\u062f\u06af\u0627\u0646 \u062f\u0631 \u0627\u0633\u062a\u0627\u0646 - \u0633\u0627\u0632\u0645\u0627\u0646",
                    composer)
                // This r(true) ends the first row before the second row's f0(), so the second row
                // opens only after the first has closed.
                q2.r(true)
                // Second row: remaining days and challenge distance
                val secondRowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                val secondRowPolicy = k0_2.a(c0.i_2.g(spacing), verticalAlignment, composer, 0)
                val secondRowHash = x.r(composer)
                val secondRowLocalMap = q2.m()
                val secondRowMaterialized = I0.a_2.c(secondRowModifier, composer)
                q2.f0()
                if (q2.S) {
                    q2.l(constructor)
                } else {
                    q2.p0()
                }
                x.A(secondRowPolicy, setMeasurePolicy, composer)
                x.A(secondRowLocalMap, setLocalMap, composer)
                if (q2.S || !kotlin.jvm.internal.l_2.b(q2.P(), secondRowHash)) {
                    HashCombiner.updateCompositeKeyHash(secondRowHash, q2, secondRowHash, setCompositeKeyHash)
                }
                x.A(secondRowMaterialized, setModifier, composer)
                val remainingDays = formatter.formatInt(eventDetailContent.remainingDays)
                StatTiles.statTile(2131165309, 384, AppTheme.colors(composer).tertiaryAccent(), rowScope.a(1.0f), remainingDays,
                    "\u0631\u0648\u0632 \u0628\u0627\u0642\u06cc\u200c\u0645\u0627\u0646\u062f\u0647", composer)
                val distanceSteps = formatter.formatInt(eventDetailContent.distanceSteps)
                StatTiles.statTile(2131165339, 384, AppTheme.colors(composer).primaryAccent(), rowScope.a(1.0f), distanceSteps,
                    "\u0645\u0633\u0627\u0641\u062a \u0686\u0627\u0644\u0634", composer)
                // The first r(true) closes the second row and the second closes the outer column.
                // That leaves three f0() calls matched by three r(true) calls in this branch.
                q2.r(true)
                q2.r(true)
                return unit
            }
            3 -> {
                val composer = composer as Composer
                // Unlike the other branches, the payload cast to UserSupportTicket happens before
                // the change-mask check. A wrong payload type therefore throws even on a pass that
                // would return early.
                val intValue = (changed as Number).toInt()
                val userSupportTicket = data as UserSupportTicket
                if ((intValue and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                // Subject, status name, description and answer go to showRequestDetails unchanged,
                // with null before composer and 0 after it. Only the request date is transformed.
                val subject = userSupportTicket.subject
                val requestDate = userSupportTicket.requestDate
                val jalaliDateFormatter = JalaliDateFormatter
                val formattedDate = jalaliDateFormatter.formatInstant(requestDate)
                // Falls back to the Gregorian ISO date when the Jalali form is blank
                DashboardScreenKt.showRequestDetails(subject, if (t8.f_2.S(formattedDate)) jalaliDateFormatter.formatGregorianIsoDateForDisplay(requestDate) else formattedDate, userSupportTicket.answerStatusName, userSupportTicket.description, userSupportTicket.answer, null, composer, 0)
                // This branch opens no f0() group, so it has no r(true) to match.
                return unit
            }
            4 -> {
                val composer = composer as Composer
                if (((changed as Number).toInt() and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                // itemSpacing feeds the column arrangement between the progress indicator and the
                // label row.
                val columnArrangement = c0.i_2.g(Dimens.itemSpacing)
                // payload must be a HeartRateUiState, and only its progress value is read.
                val heartRateUiState = data as HeartRateUiState
                val columnPolicy = v_2.a(columnArrangement, I0.c_2.c0, composer, 0)
                val hash = x.r(composer)
                val q3 = composer as ComposerImpl
                val localMap = q3.m()
                val materializedModifier = I0.a_2.c(modifierCompanion, composer)
                val constructor = h1.j.b
                q3.f0()
                if (q3.S) {
                    q3.l(constructor)
                } else {
                    q3.p0()
                }
                val setMeasurePolicy = h1.j.f
                x.A(columnPolicy, setMeasurePolicy, composer)
                val setLocalMap = h1.j.e
                x.A(localMap, setLocalMap, composer)
                val setCompositeKeyHash = h1.j.g
                if (q3.S || !kotlin.jvm.internal.l_2.b(q3.P(), hash)) {
                    HashCombiner.updateCompositeKeyHash(hash, q3, hash, setCompositeKeyHash)
                }
                val setModifier = h1.j.d
                x.A(materializedModifier, setModifier, composer)
                // progress is passed through unchanged; no clamping or scaling happens in this
                // branch.
                CommonUtils.showMeasurementProgress(heartRateUiState.progress, null, 0L, 0L, 0L, composer, 0)
                // Row with the "0%" and "100%" scale labels
                val rowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                // The label row uses arrangement c0.i_2.f and passes 6 where the column passed 0.
                // Every other step of its setup mirrors the column's.
                val rowPolicy = k0_2.a(c0.i_2.f, I0.c_2.Z, composer, 6)
                val rowHash = x.r(composer)
                val rowLocalMap = q3.m()
                val rowMaterialized = I0.a_2.c(rowModifier, composer)
                q3.f0()
                if (q3.S) {
                    q3.l(constructor)
                } else {
                    q3.p0()
                }
                x.A(rowPolicy, setMeasurePolicy, composer)
                x.A(rowLocalMap, setLocalMap, composer)
                if (q3.S || !kotlin.jvm.internal.l_2.b(q3.P(), rowHash)) {
                    HashCombiner.updateCompositeKeyHash(rowHash, q3, rowHash, setCompositeKeyHash)
                }
                x.A(rowMaterialized, setModifier, composer)
                val typographyLocal = h2_2.a
                val startStyle = (q3.k(typographyLocal) as g2_2).o
                // Both labels are fixed literals using typography field o and secondaryText, so
                // neither changes with progress.
                b2_2.b("0%", null, AppTheme.colors(composer).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, startStyle, composer, 6, 0, 65530)
                val endStyle = (q3.k(typographyLocal) as g2_2).o
                b2_2.b("100%", null, AppTheme.colors(composer).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, endStyle, composer, 6, 0, 65530)
                // The first r(true) closes the label row and the second closes the column,
                // matching this branch's two f0() calls.
                q3.r(true)
                q3.r(true)
                return unit
            }
            5 -> {
                val composer = composer as Composer
                val intValue = (changed as Number).toInt()
                // shouldRun is true when the low two bits of changed differ from 2; otherwise it
                // takes flag, which is false. For example, changed = 2 gives false and changed = 3
                // gives true. changedBit keeps only bit 0.
                val shouldRun = if ((intValue and 3) != 2) true else flag
                val changedBit = intValue and 1
                val q = composer as ComposerImpl
                if (q.S(changedBit, shouldRun)) {
                    throw NullPointerException()
                }
                // When q.S(...) returns false, q.V() runs and the branch returns without emitting
                // anything.
                q.V()
                return unit
            }
            else -> {
                val composer = composer as Composer
                if (((changed as Number).toInt() and 3) == 2) {
                    val q = composer as ComposerImpl
                    if (q.E()) {
                        q.V()
                        return unit
                    }
                }
                // payload must be a J1_2, and the string read through .a.a is drawn as text using
                // typography field k and primaryText.
                val text = (data as J1_2).a.a
                val typographyLocal = h2_2.a
                val style = ((composer as ComposerImpl).k(typographyLocal) as g2_2).k
                val textColor = AppTheme.colors(composer).primaryText
                // Unlike the other text calls here, this one passes a modifier with fraction 1.0f.
                // It also passes 48 and 65528 where the others pass 0 or 6 and 65530.
                b2_2.b(text, androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), textColor, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, style, composer, 48, 0, 65528)
                return unit
            }
        }
    }
}
