package app.ui.controls

import P0.Q_2
import P0.t_2
import app.core.HashCombiner
import app.location.provider.NotificationHelper
import app.ui.decoration.CellDecorationLambda
import app.ui.focus.ItemFocusCallback
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.screens.FontTypefaceFactory
import c0.k0_2
import j0.b0_2
import s1.N_2
import t0.g2_2
import t0.h2_2
import w0.x

/**
 * Draws a fixed row of five code cells. focusRequesters must hold at least five entries because
 * each cell indexes it directly, while items may be shorter.
 */
class OptionsRow(
    val items: List<String>,
    val selectedIndex: Int,
    val status: DigitVisualState,
    val focusRequesters: List<N0.q_2>,
    val onItemSelected: (Int) -> Unit,
    val onItemSubmit: (Int) -> Unit,
    val onItemChanged: (Int) -> Unit,
    val onAction: (Int, String) -> Unit,
) : Function2<w0.m_2, Int, Unit> {

    override fun invoke(composer: w0.m_2, changed: Int) {
        // When the low two bits of changed equal 2 and E() returns true, only V() runs and no
        // cells are built.
        if ((changed and 3) == 2 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            val companion = I0.n_2.a
            val fillMaxWidth = androidx.compose.foundation.layout.c_2.c(companion, 1.0f)
            val rowMeasurePolicy = k0_2.a(c0.i_2.f, I0.c_2.Z, composer, 6)
            val currentCompositeKeyHash = x.r(composer)
            val composerImpl = composer as w0.q_2
            val currentCompositionLocalMap = composerImpl.m()
            val materializedModifier = I0.a_2.c(fillMaxWidth, composer)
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
            // The hash is written on the first pass (S true) or whenever the stored value no
            // longer matches the current one.
            if (composerImpl.S || composerImpl.P() != currentCompositeKeyHash) {
                HashCombiner.updateCompositeKeyHash(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
            }
            x.A(materializedModifier, h1.j.d, composer)
            composerImpl.b0(1420649779)
            // One cell per digit of the code
            for (index in 0 until 5) {
                // Indices past the end of items get an empty cell instead of failing.
                val str = items.getOrNull(index) ?: ""
                val isSelected = selectedIndex == index
                val currentStatus = status
                val borderColor: Long
                // Order matters: an Error or Success status overrides every cell, then a filled
                // cell, then the selected empty cell. Outline is used only for empty, unselected
                // cells.
                if (currentStatus == DigitVisualState.Error) {
                    composerImpl.b0(-1866781256)
                    borderColor = AppColors.current(composer).error
                    composerImpl.r(false)
                } else if (currentStatus == DigitVisualState.Success) {
                    composerImpl.b0(-1866778665)
                    borderColor = AppColors.current(composer).primary
                    composerImpl.r(false)
                } else if (str.length > 0) {
                    composerImpl.b0(-1866776538)
                    // Filled cells use primary combined with 0.6f, so they differ from the
                    // selected border, which uses primary as is.
                    borderColor = t_2.b(0.6f, AppColors.current(composer).primary)
                    composerImpl.r(false)
                } else if (isSelected) {
                    composerImpl.b0(-1866774409)
                    borderColor = AppColors.current(composer).primary
                    composerImpl.r(false)
                } else {
                    composerImpl.b0(-1866772903)
                    borderColor = AppColors.current(composer).outline
                    composerImpl.r(false)
                }
                // This checks the enum position, not the name, so reordering DigitVisualState
                // changes which states get error or primary text.
                val ordinal = currentStatus.ordinal
                val textColor: Long
                if (ordinal == 1) {
                    composerImpl.b0(-1866768552)
                    textColor = AppColors.current(composer).error
                    composerImpl.r(false)
                } else if (ordinal == 2) {
                    composerImpl.b0(-1866766441)
                    textColor = AppColors.current(composer).primary
                    composerImpl.r(false)
                } else {
                    composerImpl.b0(-1866764931)
                    textColor = AppColors.current(composer).onSurface
                    composerImpl.r(false)
                }
                val shape = i0.f_2.b(AppDimens.cornerRadius)
                val focusModifier = androidx.compose.ui.focus.a_2.a(
                    androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.m(companion, 52f), 56f),
                    focusRequesters[index]
                )
                composerImpl.b0(-1866738756)
                val focusCallback = onItemSelected
                // The focus callback is rebuilt only when onItemSelected or index changes, or when
                // the slot still holds the empty value. Otherwise the stored instance is reused.
                val focusInvalid = composerImpl.g(focusCallback) or composerImpl.e(index)
                var focusCached = composerImpl.P()
                val empty = w0.l_2.a
                if (focusInvalid || focusCached === empty) {
                    focusCached = ItemFocusCallback(focusCallback, index)
                    composerImpl.m0(focusCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onFocusChanged = focusCached as (Any?) -> Unit
                composerImpl.r(false)
                val focusChangedModifier = androidx.compose.ui.focus.a_2.b(focusModifier, onFocusChanged)
                composerImpl.b0(-1866733666)
                // The key handler captures the current cell text, so a new str forces a new
                // handler, as does a new index or onItemSubmit.
                val keyInvalid = composerImpl.g(str) or composerImpl.e(index)
                val submitCallback = onItemSubmit
                val keyInvalidAll = keyInvalid or composerImpl.g(submitCallback)
                var keyCached = composerImpl.P()
                if (keyInvalidAll || keyCached === empty) {
                    keyCached = HydrationSettingsState(index, str, submitCallback)
                    composerImpl.m0(keyCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onKeyEvent = keyCached as (Any?) -> Boolean
                composerImpl.r(false)
                val cellModifier = FontTypefaceFactory.border(
                    androidx.compose.foundation.a_2.b(
                        NotificationHelper.clip(androidx.compose.ui.input.key.a_2.b(focusChangedModifier, onKeyEvent), shape),
                        AppColors.current(composer).surface,
                        shape
                    ),
                    1f,
                    borderColor,
                    shape
                )
                val textStyle = N_2.a((composerImpl.k(h2_2.a) as g2_2).e, textColor, 0L, null, null, 0L, 3, 1, 0L, null, 16678910)
                val keyboardOptions = b0_2(8, 123)
                val cursorBrush = Q_2(AppColors.current(composer).primary)
                composerImpl.b0(-1866758118)
                val changeCallback = onItemChanged
                val changeInvalid = composerImpl.g(changeCallback)
                val actionCallback = onAction
                // All three captured values feed the check. Leaving one out would keep a handler
                // bound to a stale callback or index.
                val changeInvalidAll = changeInvalid or composerImpl.g(actionCallback) or composerImpl.e(index)
                var changeCached = composerImpl.P()
                if (changeInvalidAll || changeCached === empty) {
                    changeCached = Folder(changeCallback, actionCallback, index)
                    composerImpl.m0(changeCached)
                }
                @Suppress("UNCHECKED_CAST")
                val onValueChange = changeCached as (String) -> Unit
                composerImpl.r(false)
                j0.k_2.a(
                    str, onValueChange, cellModifier, false, textStyle, keyboardOptions, null, true, 0, 0, null, null, cursorBrush,
                    E0.f_2.d(-2018342741, CellDecorationLambda(2, str, isSelected), composer), composer, 102236160, 196608, 16024
                )
            }
            // Pairs with the b0 call before the loop, then with the f0 call that opened the row.
            composerImpl.r(false)
            composerImpl.r(true)
        }
    }
}
