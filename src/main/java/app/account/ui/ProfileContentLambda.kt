/*
 * Renders one of five screen bodies from one two-argument function object, chosen by the variant
 * that each constructor fixes: BMI measurement inputs with a result readout (0), a winners
 * scaffold (1), a one-time-code entry screen (2), a dynamic form (3) and a feedback list (4).
 * Every constructor stores its arguments in the same ten shared fields, but in a different order,
 * so what a field means depends on the variant. invoke takes the composer as p1 and an integer
 * flag set as p2, and may return early. Otherwise it casts the fields back to the types its branch
 * expects and emits that branch's content, always returning Unit.
 */
package app.account.ui

import androidx.compose.foundation.layout.HorizontalAlignElement
import app.brands.state.TicketListContent
import app.brands.state.TicketScaffoldContent
import app.util.shared.AppUtils
import app.theme.AppColors
import app.theme.AppDimens
import app.factories.HomeScreenContent
import app.form.DynamicForm
import app.form.ui.FormSectionViews
import app.forms.ProfileComposablesKt
import app.health.ui.UserFeedbackCopy
import app.health.ui.UserFeedbackUiState
import app.model.BmiResult
import auth.OtpUiState
import app.ui.common.ComposeUiNodeHelper
import app.ui.controls.ActionButtonKt
import app.ui.controls.ActionButtonState
import app.ui.screens.ScreensKt
import app.winners.WinnersUiState
import c0.S_2
import com.quavevex.gam_iran.core.profile.IdNameItem
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import t0.b2_2
import t0.d1_2
import t0.g2_2
import t0.h2_2

/**
 * Composable content shared by several screens; [variant] selects which content [invoke] renders.
 */
class ProfileContentLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor that was used: 0 BMI, 1 winners, 2 code entry, 3 dynamic form, 4
     * feedback. invoke sends any value other than 0 to 3 to the feedback branch.
     */
    val variant: Int
    /**
     * The ten fields below are shared slots whose meaning changes with variant. For example,
     * action holds onActivityLevelClick for 0, onBack for 1, 2 and 4, and onSubmit for 3. invoke
     * casts each slot to the type its branch expects, so a constructor and its branch must agree
     * on the slot order, or a ClassCastException follows.
     */
    val first: Any?
    val second: Any?
    val action: Function0<*>
    val third: Any?
    val firstCallback: Function1<*, *>
    val fourth: Any?
    val fifth: Any?
    val secondCallback: Function1<*, *>
    val sixth: Any?

    constructor(
        result: BmiResult,
        activityLevel: IdNameItem?,
        onActivityLevelClick: Function0<*>,
        height: String?,
        onHeightChange: Function1<*, *>,
        heightError: String?,
        weight: String?,
        onWeightChange: Function1<*, *>,
        weightError: String?,
    ) {
        // Variant 0 slots: first is the result and second the activity level. third and fourth
        // hold the height text and error, fifth and sixth the weight text and error. The two
        // callbacks are the height and weight change handlers.
        variant = 0
        first = result
        second = activityLevel
        action = onActivityLevelClick
        third = height
        firstCallback = onHeightChange
        fourth = heightError
        fifth = weight
        secondCallback = onWeightChange
        sixth = weightError
    }

    constructor(
        listState: d0.u_2,
        onBack: Function0<*>,
        onRefresh: Function0<*>,
        state: WinnersUiState,
        onSelect: Function1<*, *>,
        onToggle: Function1<*, *>,
        onConfirm: Function0<*>,
        onDismiss: Function0<*>,
        onItemClick: Function1<*, *>,
    ) {
        // Variant 1 keeps onRefresh in second, not in action. invoke reads it back from second and
        // passes action on as onBack.
        variant = 1
        first = listState
        action = onBack
        second = onRefresh
        third = state
        firstCallback = onSelect
        secondCallback = onToggle
        fourth = onConfirm
        fifth = onDismiss
        sixth = onItemClick
    }

    constructor(
        listState: d0.u_2,
        copy: UserFeedbackCopy,
        onBack: Function0<*>,
        state: UserFeedbackUiState,
        onValueChange: Function1<*, *>,
        onTextChange: Function1<*, *>,
        onOptionSelect: Function1<*, *>,
        onSubmit: Function0<*>,
        onOptionToggle: Function1<*, *>,
    ) {
        // Variant 4 puts the value and text change handlers in the callback slots, and option
        // select, submit and option toggle in fourth to sixth. The else branch of invoke reads
        // them back in that order.
        variant = 4
        first = listState
        second = copy
        action = onBack
        third = state
        firstCallback = onValueChange
        secondCallback = onTextChange
        fourth = onOptionSelect
        fifth = onSubmit
        sixth = onOptionToggle
    }

    constructor(
        form: DynamicForm,
        visibleFields: Map<*, *>,
        checkedOptions: Map<*, *>,
        textValues: Map<*, *>,
        formValues: Map<*, *>,
        onFieldEvent: Function2<*, *, *>,
        onValueChange: Function1<*, *>,
        onReset: Function1<*, *>,
        onSubmit: Function0<*>,
    ) {
        // Variant 3 puts the four maps in second to fifth and the two-argument handler in sixth.
        // Here action is onSubmit, so it becomes the submit button's click handler.
        variant = 3
        first = form
        second = visibleFields
        third = checkedOptions
        fourth = textValues
        fifth = formValues
        sixth = onFieldEvent
        firstCallback = onValueChange
        secondCallback = onReset
        action = onSubmit
    }

    constructor(
        onBack: Function0<*>,
        state: OtpUiState,
        onEditPhone: Function0<*>,
        onCodeChange: Function2<*, *, *>,
        onDigitChange: Function1<*, *>,
        onFocusChange: Function1<*, *>,
        onKeyEvent: Function1<*, *>,
        onResend: Function0<*>,
        onSubmit: Function0<*>,
    ) {
        // Variant 2 puts state in first. The digit and focus handlers go to the callback slots and
        // reach OtpInput straight from there.
        variant = 2
        action = onBack
        first = state
        second = onEditPhone
        third = onCodeChange
        firstCallback = onDigitChange
        secondCallback = onFocusChange
        fourth = onKeyEvent
        fifth = onResend
        sixth = onSubmit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once so that every branch uses the same value. Its role differs by variant, as set
        // by the constructors.
        val onAction = action
        val modifierCompanion = I0.n_2.a
        when (variant) {
            0 -> {
                val composer = p1 as w0.m_2
                val changed = (p2 as Number).toInt()
                val activityLevel = second as IdNameItem?
                val result = first as BmiResult
                // When the low two bits of the flag set equal 2 and E() returns true, V() is
                // called and nothing is emitted. Any other flag value, such as 0 or 1, always goes
                // on to build the content. The same check opens every branch.
                if ((changed and 3) == 2) {
                    val skippingComposer = composer as w0.q_2
                    if (skippingComposer.E()) {
                        skippingComposer.V()
                        return Unit
                    }
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                val startArrangement = c0.i_2.a
                val rowArrangement = c0.i_2.g(AppDimens.spacingMedium)
                val height = third as String?
                val heightError = fourth as String?
                val weight = fifth as String?
                val weightError = sixth as String?
                val rowPolicy = c0.k0_2.a(rowArrangement, I0.c_2.Z, composer, 0)
                val rowKeyHash = w0.x.r(composer)
                val composerImpl = composer as w0.q_2
                val rowLocals = composerImpl.m()
                val rowMaterialized = I0.a_2.c(rowModifier, composer)
                val nodeConstructor = h1.j.b
                // The row is built in a fixed order: f0, then l or p0 depending on S, then policy,
                // locals, key hash and modifier through w0.x.A. The column below repeats the same
                // sequence with its own values.
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                val setMeasurePolicy = h1.j.f
                w0.x.A(rowPolicy, setMeasurePolicy, composer)
                val setLocals = h1.j.e
                w0.x.A(rowLocals, setLocals, composer)
                val setKeyHash = h1.j.g
                // The key hash is written only when S is true or P() returns a value other than
                // rowKeyHash.
                if (composerImpl.S || composerImpl.P() != rowKeyHash) {
                    A.l_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                val setModifier = h1.j.d
                w0.x.A(rowMaterialized, setModifier, composer)
                val rowScope = c0.o0.a
                // Both inputs get rowScope.a(1.0f). Keeping the two arguments equal keeps the
                // inputs sized alike; changing only one makes them differ.
                val heightModifier = rowScope.a(1.0f)
                // Height input: its text, change handler and error come from third, firstCallback
                // and fourth.
                ProfileComposablesKt.MeasurementInput(
                    "قد",
                    "سانتی\u200cمتر",
                    height,
                    firstCallback,
                    heightError,
                    2131165340,
                    heightModifier,
                    false,
                    composer,
                    54, 128,
                )
                val weightModifier = rowScope.a(1.0f)
                // Weight input mirrors the height input, using fifth, secondCallback and sixth.
                ProfileComposablesKt.MeasurementInput(
                    "وزن",
                    "کیلوگرم",
                    weight,
                    secondCallback,
                    weightError,
                    2131165351,
                    weightModifier,
                    false,
                    composer,
                    54, 128,
                )
                // r(true) follows the row's two inputs and comes before the spacer and column that
                // come next. The column later gets its own r(true).
                composerImpl.r(true)
                val largeSpacing = AppDimens.spacingLarge
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                val columnModifier = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                val centerHorizontally = I0.c_2.d0
                val columnPolicy = c0.v_2.a(c0.i_2.c, centerHorizontally, composer, 48)
                val columnKeyHash = w0.x.r(composer)
                val columnLocals = composerImpl.m()
                val columnMaterialized = I0.a_2.c(columnModifier, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(columnPolicy, setMeasurePolicy, composer)
                w0.x.A(columnLocals, setLocals, composer)
                if (composerImpl.S || composerImpl.P() != columnKeyHash) {
                    A.l_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                w0.x.A(columnMaterialized, setModifier, composer)
                val localTypography = h2_2.a
                val captionStyle = (composerImpl.k(localTypography) as g2_2).o
                b2_2.b(
                    "BMI شما", null, AppColors.current(composer).textSecondary, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, captionStyle, composer, 6, 0, 65530,
                )
                val bmi = result.bmi
                val label = result.label
                val bmiText: String
                // A null bmi, or a null result from formatDouble, shows "--". For example, bmi
                // 22.5 is shown as whatever PersianNumberFormatter.formatDouble(22.5) returns.
                if (bmi != null) {
                    val bmiValue = bmi.toDouble()
                    bmiText = PersianNumberFormatter.formatDouble(bmiValue) ?: "--"
                } else {
                    bmiText = "--"
                }
                val valueStyle = (composerImpl.k(localTypography) as g2_2).d
                // Colour of the BMI value depends on the result's category
                val valueColor: Long = when (result.category.ordinal) {
                    // Ordinals 0 to 4 map to info, success, warning, error and textSecondary. Each
                    // case wraps its colour lookup in b0 with its own key and a matching r(false).
                    // Any other ordinal throws what A.l_2.m returns.
                    0 -> {
                        composerImpl.b0(-1245050495)
                        val color = AppColors.current(composerImpl).info
                        composerImpl.r(false)
                        color
                    }
                    1 -> {
                        composerImpl.b0(-1245049121)
                        val color = AppColors.current(composerImpl).success
                        composerImpl.r(false)
                        color
                    }
                    2 -> {
                        composerImpl.b0(-1245047680)
                        val color = AppColors.current(composerImpl).warning
                        composerImpl.r(false)
                        color
                    }
                    3 -> {
                        composerImpl.b0(-1245046362)
                        val color = AppColors.current(composerImpl).error
                        composerImpl.r(false)
                        color
                    }
                    4 -> {
                        composerImpl.b0(-1245044790)
                        val color = AppColors.current(composerImpl).textSecondary
                        composerImpl.r(false)
                        color
                    }
                    else -> throw A.l_2.m(composerImpl, -1245052011, false)
                }
                b2_2.b(
                    bmiText, null, valueColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, valueStyle,
                    composer, 0, 0, 65530,
                )
                val labelStyle = (composerImpl.k(localTypography) as g2_2).o
                b2_2.b(
                    label, null, AppColors.current(composer).textSecondary, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, labelStyle, composer, 0, 0, 65530,
                )
                // Closes the column that holds the caption, the value and the label.
                composerImpl.r(true)
                // With a bmi, the scale follows a large spacer. Without one, the label is shown a
                // second time in another style after a small spacer. Each branch is wrapped in b0
                // with its own key and a matching r(false), so the two branches stay separate
                // groups.
                if (bmi != null) {
                    composerImpl.b0(-2075265699)
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                    ProfileComposablesKt.BmiScale(bmi, composer, 0)
                    composerImpl.r(false)
                } else {
                    composerImpl.b0(-2075162748)
                    c0.b_2.b(
                        androidx.compose.foundation.layout.c_2.d(modifierCompanion, AppDimens.spacingSmall),
                        composer,
                    )
                    val hintStyle = (composerImpl.k(localTypography) as g2_2).l
                    b2_2.b(
                        label, null, AppColors.current(composer).textSecondary, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, hintStyle, composer, 0, 0, 65530,
                    )
                    composerImpl.r(false)
                }
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                // A missing or blank display label shows the placeholder text. For example,
                // displayLabel "  " gives the placeholder and also makes activityUnset true,
                // because both checks treat blank as unset.
                val activityLabel = activityLevel?.displayLabel()?.takeUnless {
                    it.isBlank()
                } ?: "انتخاب کنید"
                val activityUnset = activityLevel?.displayLabel().isNullOrBlank()
                // Clicking the selector calls onAction, which the variant 0 constructor filled
                // with onActivityLevelClick.
                ProfileComposablesKt.SelectorField(
                    "سطح فعالیت روزانه",
                    activityLabel,
                    true,
                    2131165321,
                    onAction,
                    null,
                    activityUnset,
                    false,
                    false,
                    composer,
                    390, 416,
                )
                return Unit
            }
            1 -> {
                val composer = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skippingComposer = composer as w0.q_2
                    if (skippingComposer.E()) {
                        skippingComposer.V()
                        return Unit
                    }
                }
                val containerColor = P0.t_2.f
                val contentColor = AppColors.current(composer).textPrimary
                val insetsCache = c0.v0_2.v
                val windowInsets = S_2.e(composer).e
                val listState = first as d0.u_2
                // onRefresh is read from second because that is where the variant 1 constructor
                // stored it. Reading it from action would hand over onBack instead.
                val onRefresh = second as Function0<*>
                val state = third as WinnersUiState
                val onConfirm = fourth as Function0<*>
                val onDismiss = fifth as Function0<*>
                val onItemClick = sixth as Function1<*, *>
                val onBack = action
                val onSelect = firstCallback
                val onToggle = secondCallback
                // Builds the scaffold with TicketScaffoldContent as its content. Its arguments
                // follow the variant 1 constructor's parameter order, with action passed as
                // onBack.
                d1_2.a(
                    null, null, null, null, null, 0, containerColor, contentColor, windowInsets,
                    E0.f_2.d(
                        -824698362,
                        TicketScaffoldContent(
                            listState, onBack, onRefresh, state, onSelect, onToggle, onConfirm, onDismiss,
                            onItemClick,
                        ),
                        composer,
                    ),
                    composer, 806879232,
                )
                return Unit
            }
            2 -> {
                val composer = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skippingComposer = composer as w0.q_2
                    if (skippingComposer.E()) {
                        skippingComposer.V()
                        return Unit
                    }
                }
                // Modifier chain for the code-entry column, built with
                // AppDimens.horizontalPadding. The next step passes it on with spacingXLarge and
                // AppDimens.bottomPadding.
                val scrollModifier = androidx.compose.foundation.layout.a_2.k(
                    c6.c_2.t(
                        c0.b_2.i(androidx.compose.foundation.layout.c_2.c),
                        c6.c_2.q(composer),
                    ),
                    AppDimens.horizontalPadding,
                    0.0f,
                    2,
                )
                val extraLargeSpacing = AppDimens.spacingXLarge
                val columnModifier = androidx.compose.foundation.layout.a_2.m(
                    scrollModifier, 0.0f, extraLargeSpacing, 0.0f, AppDimens.bottomPadding, 5,
                )
                val state = first as OtpUiState
                val onEditPhone = second as Function0<*>
                val onCodeChange = third as Function2<*, *, *>
                val onKeyEvent = fourth as Function1<*, *>
                val onResend = fifth as Function0<*>
                val onSubmit = sixth as Function0<*>
                val columnPolicy = c0.v_2.a(c0.i_2.c, I0.c_2.c0, composer, 0)
                val keyHash = w0.x.r(composer)
                val composerImpl = composer as w0.q_2
                val locals = composerImpl.m()
                val materialized = I0.a_2.c(columnModifier, composer)
                val nodeConstructor = h1.j.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(columnPolicy, h1.j.f, composer)
                w0.x.A(locals, h1.j.e, composer)
                val setKeyHash = h1.j.g
                if (composerImpl.S || composerImpl.P() != keyHash) {
                    A.l_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                }
                w0.x.A(materialized, h1.j.d, composer)
                // The header's back action is onAction, which holds the onBack that the variant 2
                // constructor stored in action.
                ScreensKt.BackHeader(onAction, composer, 0)
                val largeSpacing = AppDimens.spacingLarge
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                AppUtils.Logo(168, null, 1.07f, composer, 390, 2)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                ScreensKt.OtpTitle(composer, 0)
                val mediumSpacing = AppDimens.spacingMedium
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, mediumSpacing), composer)
                val titleStyle = (composerImpl.k(h2_2.a) as g2_2).d
                val titleColor = AppColors.current(composer).textPrimary
                b2_2.b(
                    "کد تایید رو وارد کن",
                    androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), titleColor, 0L, null, 0L,
                    D1.k_2(5), 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 65016,
                )
                c0.b_2.b(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, AppDimens.spacingSmall),
                    composer,
                )
                // The phone number from state is shown together with onEditPhone, which was read
                // from second.
                ScreensKt.PhoneNumberRow(state.phoneNumber, onEditPhone, composer, 0)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, extraLargeSpacing), composer)
                // OtpInput gets the code, focused index and error flag from state. It also gets
                // onCodeChange, the digit and focus callbacks, and onKeyEvent, in that order.
                HomeScreenContent.OtpInput(
                    state.code, state.focusedIndex, state.hasError, onCodeChange, firstCallback, secondCallback,
                    onKeyEvent, null, composer, 0,
                )
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, mediumSpacing), composer)
                ScreensKt.OtpStatus(state, composer, 0)
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, largeSpacing), composer)
                val canResend = state.canResend
                val isResending = state.isResending
                val remainingSeconds = state.remainingSeconds
                // remainingSeconds 125 gives minutes 2 and seconds 5, formatted as "02:05". That
                // text is passed through toPersianDigits before ResendTimer shows it.
                val minutes = remainingSeconds / 60
                val seconds = remainingSeconds % 60
                val timerText = String.format("%02d:%02d", minutes, seconds)
                ScreensKt.ResendTimer(
                    0,
                    PersianNumberFormatter.toPersianDigits(timerText),
                    onResend,
                    composer,
                    canResend,
                    isResending,
                )
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(modifierCompanion, extraLargeSpacing), composer)
                // isVerifying wins over isCodeComplete, so verifying shows Loading even when the
                // code is complete. A complete code that is not being verified gives Enabled;
                // anything else gives Disabled.
                ActionButtonKt.ActionButton(
                    "تایید و ورود",
                    if (state.isVerifying)
                        ActionButtonState.Loading
                    else if (state.isCodeComplete)
                        ActionButtonState.Enabled
                    else
                        ActionButtonState.Disabled,
                    onSubmit,
                    null,
                    "در حال بررسی...",
                    "موفق",
                    false,
                    null,
                    composer,
                    221190, 200,
                )
                // Closes the column that f0 opened above.
                composerImpl.r(true)
                return Unit
            }
            3 -> {
                val composer = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skippingComposer = composer as w0.q_2
                    if (skippingComposer.E()) {
                        skippingComposer.V()
                        return Unit
                    }
                }
                val startArrangement = c0.i_2.a
                val columnArrangement = c0.i_2.g(AppDimens.spacingLarge)
                val form = first as DynamicForm
                val visibleFields = second as Map<*, *>
                val checkedOptions = third as Map<*, *>
                val textValues = fourth as Map<*, *>
                val formValues = fifth as Map<*, *>
                val onFieldEvent = sixth as Function2<*, *, *>
                val columnPolicy = c0.v_2.a(columnArrangement, I0.c_2.c0, composer, 0)
                val keyHash = w0.x.r(composer)
                val composerImpl = composer as w0.q_2
                val locals = composerImpl.m()
                val materialized = I0.a_2.c(modifierCompanion, composer)
                val nodeConstructor = h1.j.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(columnPolicy, h1.j.f, composer)
                w0.x.A(locals, h1.j.e, composer)
                val setKeyHash = h1.j.g
                if (composerImpl.S || composerImpl.P() != keyHash) {
                    A.l_2.v(keyHash, composerImpl, keyHash, setKeyHash)
                }
                w0.x.A(materialized, h1.j.d, composer)
                // A null or blank description emits no text, but the b0/r(false) pair around it
                // still runs, so that group exists in both cases.
                val description = form.description?.takeUnless {
                    it.isBlank()
                }
                composerImpl.b0(440813497)
                if (description != null) {
                    val descriptionStyle = (composerImpl.k(h2_2.a) as g2_2).l
                    b2_2.b(
                        description, null, AppColors.current(composer).textSecondary, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, descriptionStyle, composer, 0, 0, 65530,
                    )
                }
                composerImpl.r(false)
                composerImpl.b0(440822200)
                // Sections are emitted in list order, each given the same four maps and three
                // handlers. An empty list emits nothing between its b0/r(false) pair.
                for (section in form.sections) {
                    FormSectionViews.SectionView(
                        section,
                        visibleFields,
                        checkedOptions,
                        textValues,
                        formValues,
                        onFieldEvent,
                        firstCallback,
                        secondCallback,
                        composer,
                        8,
                    )
                }
                composerImpl.r(false)
                // The button appears only when actions exists and its submitLabel is present and
                // not blank. Its click goes to onAction, which is onSubmit for variant 3.
                val submitLabel = form.actions?.submitLabel?.takeUnless {
                    it.isBlank()
                }
                composerImpl.b0(440838841)
                if (submitLabel != null) {
                    val centerHorizontally = I0.c_2.d0
                    val element = HorizontalAlignElement(centerHorizontally)
                    val buttonContent = E0.f_2.d(1385120990, ComposeUiNodeHelper(submitLabel, 2), composer)
                    t0.X0_2.k(onAction, element, false, null, null, null, buttonContent, composer, 805306368, 508)
                }
                composerImpl.r(false)
                // Closes the column after the optional description, the sections and the optional
                // button.
                composerImpl.r(true)
                return Unit
            }
            else -> {
                val composer = p1 as w0.m_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skippingComposer = composer as w0.q_2
                    if (skippingComposer.E()) {
                        skippingComposer.V()
                        return Unit
                    }
                }
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                // The same contentPadding value is used for two padding arguments and for the
                // spacing between items.
                val contentPadding = AppDimens.contentPadding
                val paddingValues = androidx.compose.foundation.layout.a_2.c(
                    contentPadding, contentPadding, 188, 2,
                )
                val itemArrangement = c0.i_2.g(contentPadding)
                val listState = first as d0.u_2
                val composerImpl = composer as w0.q_2
                composerImpl.b0(1114559967)
                val copy = second as UserFeedbackCopy
                val state = third as UserFeedbackUiState
                val onOptionSelect = fourth as Function1<*, *>
                val onSubmit = fifth as Function0<*>
                val onOptionToggle = sixth as Function1<*, *>
                // The bitwise or runs all eight checks instead of stopping at the first true one.
                // state is checked through i, while the others go through g.
                val invalid = composerImpl.g(copy) or composerImpl.g(onAction) or composerImpl.i(state) or
                    composerImpl.g(firstCallback) or composerImpl.g(secondCallback) or
                    composerImpl.g(onOptionSelect) or composerImpl.g(onSubmit) or composerImpl.g(onOptionToggle)
                // P() gives the stored content. A new TicketListContent is built and stored with
                // m0 only when a check reported a change or P() returned w0.l_2.a; otherwise the
                // stored one is reused.
                var listContent = composerImpl.P()
                if (invalid || listContent === w0.l_2.a) {
                    // firstCallback and secondCallback carry the value and text change handlers
                    // that the variant 4 constructor stored.
                    listContent = TicketListContent(
                        state, copy, onAction, firstCallback, secondCallback, onOptionSelect, onSubmit,
                        onOptionToggle,
                    )
                    composerImpl.m0(listContent)
                }
                val content = listContent as Function1<*, *>
                // r(false) closes the b0 group opened before the checks, so the content lookup
                // sits inside that group.
                composerImpl.r(false)
                // Emits the list with listState from first, the padding and arrangement built
                // above, and the chosen content.
                c6.c_2.c(fillMaxSize, listState, paddingValues, itemArrangement, null, null, false, content, composerImpl, 6, 232)
                return Unit
            }
        }
    }
}
