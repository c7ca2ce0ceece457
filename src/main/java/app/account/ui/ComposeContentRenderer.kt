/*
 * Renders one of four composable bodies picked by kind, reading its inputs from the four argument
 * slots: an icon button that sets a date, two time fields with a hint, a champion detail column
 * with a button, and a login form with phone entry, resend timer, submit button and back handling.
 * Each body first applies the skip test, then emits its layout nodes through the composer and
 * closes every group it opened before returning. Click handlers live in remembered slots, so
 * ActionLambda, SimpleActions and StateActions objects are built only when a slot is empty or, for
 * the date button, when the callback changed.
 */
package app.account.ui

import actions.StateActions
import branding.AppLogo
import buttons.ButtonState
import buttons.PrimaryButton
import c0.S_2
import c0.k0_2
import c0.m0_2
import c0.o0
import champion.Champion
import championui.ChampionSections
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import common.SimpleActions
import form.FormHeader
import form.PhoneField
import form.TimeFields
import illustration.Illustrations
import login.LoginUiState
import t0.X0_2
import t0.b2_2
import t0.g2_2
import t0.h2_2
import app.theme.AppTheme
import app.theme.Dimens
import w0.W_2
import w0.a0_2
import w0.n0_2
import widgets.CommonWidgets

/** Several merged composable content lambdas; [kind] selects the body that [invoke] renders. */
class ComposeContentRenderer(
    val arg1: Any?,
    val arg0: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : l8.e_2 {

    /**
     * Builds the login body. It stores dialogState in arg0 and shifts onPhoneChange and onSubmit
     * to arg2 and arg3, which matches the casts in the branch for kinds other than 0, 1 and 2.
     * Callers of the primary constructor must use the same slot order.
     */
    constructor(loginState: LoginUiState, onPhoneChange: l8.c_2, onSubmit: l8.a_2, dialogState: a0_2) : this(
        loginState,
        dialogState,
        onPhoneChange,
        onSubmit,
        3,
    )

    /**
     * Any kind other than 0, 1 and 2 renders the login form. empty is the marker a remembered slot
     * is compared with to detect that nothing has been stored yet.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty: W_2 = w0.l_2.a
        val modifier = I0.n_2.a
        val unit = X7.p_2.a
        when (kind) {
            0 -> {
                val m = p1 as w0.m_2
                val changed = (p2 as Number).toInt()
                val onDateChange = arg1 as l8.f_2
                // The body is skipped when the low two bits of p2 equal 2 and the composer's E()
                // returns true; V() is called and the method returns early. For example, p2 = 6
                // gives 6 and 3 = 2. Every branch opens with this same test.
                if ((changed and 3) == 2) {
                    val skipping = m as w0.q_2
                    if (skipping.E()) {
                        skipping.V()
                        return unit
                    }
                }
                val composer = m as w0.q_2
                composer.b0(-1265092181)
                // The action is rebuilt only when g reports onDateChange as changed or the slot
                // still holds empty. The three string holders are left out of the check because
                // ActionLambda reads their values at click time.
                val callbackChanged = composer.g(onDateChange)
                val yearStr = arg0 as a0_2
                val monthStr = arg2 as a0_2
                val dayStr = arg3 as a0_2
                var rememberedValue = composer.P()
                if (callbackChanged || rememberedValue === empty) {
                    val action = ActionLambda(onDateChange, yearStr, monthStr, dayStr, 0)
                    composer.m0(action)
                    rememberedValue = action
                }
                val onClick = rememberedValue as l8.a_2
                // Closes the group opened by b0 above. In this class, each b0 is followed by an
                // r(false) on every path, and that pairing must survive any new condition.
                composer.r(false)
                X0_2.k(
                    onClick,
                    null,
                    false,
                    null,
                    null,
                    null,
                    ComposableLambdas.iconButtonContent,
                    composer,
                    805306368,
                    510,
                )
                return unit
            }

            1 -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = m as w0.q_2
                    if (skipping.E()) {
                        skipping.V()
                        return unit
                    }
                }
                val arrangement: S_2 = c0.i_2.a
                val spacing = Dimens.spaceSmall
                val arrangementVertical = c0.i_2.g(spacing)
                val timeFrom = arg1 as String
                val onFromTimeChanged = arg0 as l8.c_2
                val timeTo = arg2 as String
                val onToTimeChanged = arg3 as l8.c_2
                // This column spaces its children by spaceSmall. It and the row inside use the
                // same node sequence: f0, then l with the node constructor when S is true or p0
                // otherwise, then measure policy, locals, composite key and modifier.
                val columnMeasure = c0.v_2.a(arrangementVertical, I0.c_2.c0, m, 0)
                val columnKey = w0.x.r(m)
                val composer = m as w0.q_2
                val columnLocals: n0_2 = composer.m()
                val columnModifier = I0.a_2.c(modifier, m)
                val nodeConstructor = h1.j.b
                composer.f0()
                if (composer.S) {
                    composer.l(nodeConstructor)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = h1.j.f
                w0.x.A(columnMeasure, setMeasurePolicy, m)
                val setLocals = h1.j.e
                w0.x.A(columnLocals, setLocals, m)
                val setCompositeKey = h1.j.g
                // The composite key is written only for a new node or when the stored value
                // differs from columnKey, so an unchanged node skips the write.
                if (composer.S || composer.P() != columnKey) {
                    A.l_2.v(columnKey, composer, columnKey, setCompositeKey)
                }
                val setModifier = h1.j.d
                w0.x.A(columnModifier, setModifier, m)
                // The row holds the two time fields and spaces them by spaceSmall as well.
                val rowMeasure: m0_2 = k0_2.a(c0.i_2.g(spacing), I0.c_2.Z, m, 0)
                val rowKey = w0.x.r(m)
                val rowLocals: n0_2 = composer.m()
                val rowModifier = I0.a_2.c(modifier, m)
                composer.f0()
                if (composer.S) {
                    composer.l(nodeConstructor)
                } else {
                    composer.p0()
                }
                w0.x.A(rowMeasure, setMeasurePolicy, m)
                w0.x.A(rowLocals, setLocals, m)
                if (composer.S || composer.P() != rowKey) {
                    A.l_2.v(rowKey, composer, rowKey, setCompositeKey)
                }
                w0.x.A(rowModifier, setModifier, m)
                val rowScope = o0.a
                TimeFields.timeField(6, rowScope.a(1.0f), "\u0627\u0632 \u0633\u0627\u0639\u062a", timeFrom, onFromTimeChanged, m)
                TimeFields.timeField(6, rowScope.a(1.0f), "\u062a\u0627 \u0633\u0627\u0639\u062a", timeTo, onToTimeChanged, m)
                // This r(true) ends the row, so the hint text below sits in the column under both
                // fields. The r(true) after the text ends the column.
                composer.r(true)
                // The hint takes the o style from the value read through h2_2.a and the theme's
                // subtleText color.
                val hintStyle: s1.N_2 = (composer.k(h2_2.a) as g2_2).o
                b2_2.b(
                    "\u06cc\u0627\u062f\u0622\u0648\u0631\u0647\u0627 \u062e\u0627\u0631\u062c \u0627\u0632 \u0627\u06cc\u0646 \u0628\u0627\u0632\u0647 \u0627\u0631\u0633\u0627\u0644 \u0646\u0645\u06cc\u200c\u0634\u0648\u0646\u062f (\u06f2\u06f4 \u0633\u0627\u0639\u062a\u0647).",
                    null,
                    AppTheme.colors(m).subtleText,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    hintStyle,
                    m,
                    6,
                    0,
                    65530,
                )
                composer.r(true)
                return unit
            }

            2 -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = m as w0.q_2
                    if (skipping.E()) {
                        skipping.V()
                        return unit
                    }
                }
                // The column modifier chains the c6.c_2.t result with Dimens.screenPadding and
                // Dimens.bottomPadding. Sections are then spaced by sectionSpacing.
                val contentModifier: I0.q_2 = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.a_2.k(
                        c6.c_2.t(androidx.compose.foundation.layout.c_2.c, c6.c_2.q(m)),
                        Dimens.screenPadding,
                        0.0f,
                        2,
                    ),
                    0.0f,
                    0.0f,
                    0.0f,
                    Dimens.bottomPadding,
                    7,
                )
                val arrangement: S_2 = c0.i_2.a
                val arrangementVertical = c0.i_2.g(Dimens.sectionSpacing)
                val champion = arg1 as Champion
                val onBack = arg0 as l8.a_2
                val onShare = arg2 as l8.a_2
                val onOpen = arg3 as l8.a_2
                val columnMeasure = c0.v_2.a(arrangementVertical, I0.c_2.c0, m, 0)
                val columnKey = w0.x.r(m)
                val composer = m as w0.q_2
                val columnLocals: n0_2 = composer.m()
                val columnModifier = I0.a_2.c(contentModifier, m)
                val nodeConstructor = h1.j.b
                composer.f0()
                if (composer.S) {
                    composer.l(nodeConstructor)
                } else {
                    composer.p0()
                }
                w0.x.A(columnMeasure, h1.j.f, m)
                w0.x.A(columnLocals, h1.j.e, m)
                val setCompositeKey = h1.j.g
                if (composer.S || composer.P() != columnKey) {
                    A.l_2.v(columnKey, composer, columnKey, setCompositeKey)
                }
                w0.x.A(columnModifier, h1.j.d, m)
                // Sections are drawn in a fixed order: header with the back and share handlers,
                // profile, actions with onOpen, then the badge, stats and history.
                ChampionSections.header(champion.name, onBack, onShare, null, m, 0)
                ChampionSections.profile(champion, null, m, 0)
                ChampionSections.actions(champion, onOpen, null, m, 0)
                val badge = champion.badge
                // The badge group is opened and closed whether or not champion.badge is null, so
                // the composer sees the same group structure on both paths.
                composer.b0(-1464043671)
                if (badge != null) {
                    ChampionSections.badge(badge, null, m, 0)
                }
                composer.r(false)
                ChampionSections.stats(champion, null, m, 0)
                ChampionSections.history(champion, null, m, 0)
                val buttonState = ButtonState.Disabled
                composer.b0(-1464032347)
                // SimpleActions kind 12 is created only when the slot is empty, with no key. One
                // instance therefore serves every recomposition at this call site.
                var rememberedValue = composer.P()
                if (rememberedValue === empty) {
                    rememberedValue = SimpleActions(12)
                    composer.m0(rememberedValue)
                }
                val onCongratulate = rememberedValue as l8.a_2
                composer.r(false)
                // The button's state is always ButtonState.Disabled here.
                PrimaryButton.button(
                    "\u062a\u0628\u0631\u06cc\u06a9 \u0628\u0647 \u0627\u06cc\u0646 \u0642\u0647\u0631\u0645\u0627\u0646",
                    buttonState,
                    onCongratulate,
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                    null,
                    null,
                    false,
                    null,
                    m,
                    3510,
                    240,
                )
                // Ends the champion column opened above.
                composer.r(true)
                return unit
            }

            else -> {
                val m = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipping = m as w0.q_2
                    if (skipping.E()) {
                        skipping.V()
                        return unit
                    }
                }
                // The login form nests two columns that share arrangementTop and alignmentStart.
                // The outer column carries screenPadding, spaceLarge and spaceXLarge. The inner
                // column takes the modifier that c6.c_2.t builds on c0.x.a(modifier).
                val paddedModifier: I0.q_2 = androidx.compose.foundation.layout.a_2.k(
                    c0.b_2.i(androidx.compose.foundation.layout.c_2.c),
                    Dimens.screenPadding,
                    0.0f,
                    2,
                )
                val largeSpace = Dimens.spaceLarge
                val contentModifier: I0.q_2 =
                    androidx.compose.foundation.layout.a_2.m(paddedModifier, 0.0f, largeSpace, 0.0f, Dimens.spaceXLarge, 5)
                val loginState = arg1 as LoginUiState
                val onPhoneChange = arg2 as l8.c_2
                val onSubmit = arg3 as l8.a_2
                val dialogState = arg0 as a0_2
                val arrangementTop: c0.c_2 = c0.i_2.c
                val alignmentStart: I0.f_2 = I0.c_2.c0
                val outerMeasure = c0.v_2.a(arrangementTop, alignmentStart, m, 0)
                val outerKey = w0.x.r(m)
                val composer = m as w0.q_2
                val outerLocals: n0_2 = composer.m()
                val outerModifier = I0.a_2.c(contentModifier, m)
                val nodeConstructor = h1.j.b
                composer.f0()
                if (composer.S) {
                    composer.l(nodeConstructor)
                } else {
                    composer.p0()
                }
                val setMeasurePolicy = h1.j.f
                w0.x.A(outerMeasure, setMeasurePolicy, m)
                val setLocals = h1.j.e
                w0.x.A(outerLocals, setLocals, m)
                val setCompositeKey = h1.j.g
                if (composer.S || composer.P() != outerKey) {
                    A.l_2.v(outerKey, composer, outerKey, setCompositeKey)
                }
                val setModifier = h1.j.d
                w0.x.A(outerModifier, setModifier, m)
                val scrollModifier = c6.c_2.t(c0.x.a(modifier), c6.c_2.q(m))
                val innerMeasure = c0.v_2.a(arrangementTop, alignmentStart, m, 0)
                val innerKey = w0.x.r(m)
                val innerLocals: n0_2 = composer.m()
                val innerModifier = I0.a_2.c(scrollModifier, m)
                composer.f0()
                if (composer.S) {
                    composer.l(nodeConstructor)
                } else {
                    composer.p0()
                }
                w0.x.A(innerMeasure, setMeasurePolicy, m)
                w0.x.A(innerLocals, setLocals, m)
                if (composer.S || composer.P() != innerKey) {
                    A.l_2.v(innerKey, composer, innerKey, setCompositeKey)
                }
                w0.x.A(innerModifier, setModifier, m)
                // Inside the inner column, the order is fixed: logo, illustration 235, header,
                // body text, phone field, optional timer, then the button. Spacers of spaceLarge,
                // spaceXSmall, spaceSmall and spaceMedium sit between them.
                AppLogo.logo(null, m, 0)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, largeSpace), m)
                Illustrations.image(235, null, 0.0f, m, 6, 6)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, largeSpace), m)
                FormHeader.header(null, m, 0)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, Dimens.spaceXSmall), m)
                val bodyStyle: s1.N_2 = (composer.k(h2_2.a) as g2_2).j
                val hintColor = AppTheme.colors(m).subtleText
                b2_2.b(
                    "\u0628\u0631\u0627\u06cc \u0628\u0647\u0631\u0647\u200c\u0645\u0646\u062f\u06cc \u0627\u0632 \u062e\u062f\u0645\u0627\u062a \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u0633\u0644\u0627\u0645\u062a \u0645\u062d\u0648\u0631\u060c \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                    androidx.compose.foundation.layout.c_2.c(modifier, 1.0f),
                    hintColor,
                    0L,
                    null,
                    0L,
                    D1.k_2(5),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    bodyStyle,
                    m,
                    54,
                    0,
                    65016,
                )
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, largeSpace), m)
                // The phone field shows loginState.phone along with its error and enabled flags.
                // Edits go to onPhoneChange, and this renderer never writes loginState itself.
                PhoneField.phoneField(
                    loginState.phone,
                    onPhoneChange,
                    loginState.phoneError,
                    loginState.phoneEnabled,
                    null,
                    m,
                    0,
                )
                composer.b0(-33726087)
                // The timer is shown only while canResend is false. Its b0 group is opened and
                // closed either way.
                if (!loginState.canResend) {
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, Dimens.spaceSmall), m)
                    // resendSeconds is split into minutes and seconds: 125 gives 2 and 5, which
                    // format as 02:05 before the text goes through
                    // PersianNumberFormatter.toPersianDigits.
                    val seconds = loginState.resendSeconds
                    // Remaining time as mm:ss
                    val formattedTime = String.format(
                        "%02d:%02d",
                        seconds / 60,
                        seconds % 60,
                    )
                    val persianDigits = PersianNumberFormatter.toPersianDigits(formattedTime)
                    CommonWidgets.timerText(persianDigits, m, 0)
                }
                composer.r(false)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifier, Dimens.spaceMedium), m)
                // isLoading takes priority: while it is true the button shows Loading, even if
                // isPhoneValid is false. Otherwise a valid phone enables the button, and anything
                // else disables it.
                val buttonState = if (loginState.isLoading) {
                    ButtonState.Loading
                } else if (loginState.isPhoneValid) {
                    ButtonState.Enabled
                } else {
                    ButtonState.Disabled
                }
                PrimaryButton.button(
                    "\u0627\u062f\u0627\u0645\u0647",
                    buttonState,
                    onSubmit,
                    null,
                    "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644...",
                    null,
                    false,
                    null,
                    m,
                    24582,
                    232,
                )
                // Closes the inner column, so the back handler below is composed in the outer
                // column, after all the form content.
                composer.r(true)
                composer.b0(-1944977152)
                // StateActions kind 10 over dialogState is created only on first composition.
                // Because the slot has no key, a different dialogState passed later does not
                // replace the first instance's reference.
                var rememberedValue = composer.P()
                if (rememberedValue === empty) {
                    rememberedValue = StateActions(dialogState, 10)
                    composer.m0(rememberedValue)
                }
                val onBack = rememberedValue as l8.a_2
                composer.r(false)
                CommonWidgets.backHandler(onBack, m, 6)
                // Closes the outer column opened at the start of this branch.
                composer.r(true)
                return unit
            }
        }
    }
}
