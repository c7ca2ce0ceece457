/*
 * Draws one of two account form rows from one callable, chosen by kind. The first constructor sets
 * kind 0 and stores a shape and an optional icon id. For kind 0, invoke emits an outlined, padded
 * row holding an editable field for the title and, when an icon id is present, a 16-size icon. The
 * second constructor sets kind 1 and stores a text and its change callback. For kind 1, invoke
 * emits a full-width row of two LabelText fields separated by a ':' drawn in color. shapeOrText
 * and iconOrTextChange are shared slots whose real type depends on kind, and invoke casts them
 * back to match.
 */
package app.account.ui

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.fields.LabelText
import app.fields.outlined
import app.profile2.ProfileCallbackMapper
import app.theme.AppColors
import app.theme.AppDimens
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * Implements Function2 so an instance can be passed where a (Composer, Int) -> Unit body is
 * expected; there is no primary constructor, so kind can only be 0 or 1.
 */
class LabeledValueRow : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch in invoke: 0 gives the shape and icon row, and any other value (here only
     * 1) gives the label and text row.
     */
    val kind: Int
    /**
     * Holds an i0.e_2 shape when kind is 0 and the value text when kind is 1; invoke casts it
     * without a check, so a value of the wrong type throws ClassCastException.
     */
    val shapeOrText: Any?
    val color: Long
    val title: String
    /**
     * Never called directly here: both kinds wrap it in ProfileCallbackMapper and use the wrapper
     * as a field's change handler.
     */
    val onClick: (String) -> Unit
    /**
     * Holds the optional icon id (Int?) for kind 0 or the text-change callback for kind 1; a null
     * icon means no icon is drawn.
     */
    val iconOrTextChange: Any?

    constructor(shape: i0.e_2, color: Long, title: String, onClick: (String) -> Unit, icon: Int?) {
        kind = 0
        shapeOrText = shape
        this.color = color
        this.title = title
        this.onClick = onClick
        iconOrTextChange = icon
    }

    constructor(title: String, onClick: (String) -> Unit, color: Long, text: String, onTextChange: (String) -> Unit) {
        kind = 1
        this.title = title
        this.onClick = onClick
        this.color = color
        shapeOrText = text
        iconOrTextChange = onTextChange
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val shape = shapeOrText as i0.e_2
                // Low two bits equal to 2 mean the caller reports no change (for example, 2 and 3
                // = 2). If the composer is also skipping, the previous output is kept and nothing
                // below runs. A value of 1 or 3 always runs the body.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The same shape goes into both the inner modifier chain and outlined. This row's
                // color is used only by outlined, with width 1.
                val rowModifier = outlined(
                    androidx.compose.foundation.a_2.b(
                        p6.f_2.k(androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f), shape),
                        AppColors.current(composer).border,
                        P0.K_2.a
                    ),
                    1.0f,
                    color,
                    shape
                )
                val fieldPadding = AppDimens.medium
                val paddedModifier = androidx.compose.foundation.layout.a_2.j(rowModifier, fieldPadding, fieldPadding)
                val icon = iconOrTextChange as Int?
                val measurePolicy = c0.k0_2.a(c0.i_2.a, I0.c_2.a0, composer, 48)
                val compositeKeyHash = w0.x.r(composer)
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = I0.a_2.c(paddedModifier, composer)
                // On first composition (inserting) a new node is created, and on later passes the
                // existing node is reused. This startReusableNode must be paired with the endNode
                // at the end of the branch.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(h1.j.b)
                } else {
                    composer.useNode()
                }
                w0.x.A(measurePolicy, h1.j.f, composer)
                w0.x.A(localMap, h1.j.e, composer)
                // The composite key hash is stored and applied only when inserting or when it
                // differs from the remembered value, so recompositions with an unchanged hash do
                // no work here.
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, h1.j.g)
                }
                w0.x.A(materializedModifier, h1.j.d, composer)
                // The field shows the string returned by PersianNumberFormatter.toPersianDigits,
                // not title itself.
                val displayedText = PersianNumberFormatter.toPersianDigits(title)
                if (!(1.0f > 0.0)) {
                    val message = "invalid weight " + 1.0f + "; must be greater than zero"
                    throw IllegalArgumentException(message.toString())
                }
                // Weight is 1 with fill set to true. The clamp to Float.MAX_VALUE leaves 1
                // unchanged.
                val weightModifier = LayoutWeightElement(
                    if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f,
                    true
                )
                val textStyle = s1.N_2.a(
                    composer.consume(t0.h2_2.a).i,
                    AppColors.current(composer).text,
                    0L, null, null, 0L, 5, 1, 0L, null,
                    16678910
                )
                val keyboardOptions = j0.b0_2(3, 123)
                val cursorBrush = P0.Q_2(AppColors.current(composer).highlight)
                // The keyed group holds the remembered wrapper. It is rebuilt only when
                // composer.changed reports a new onClick or on first composition (Composer.Empty),
                // so the field gets the same handler instance across recompositions.
                composer.startReplaceGroup(1653137180)
                val onClickChanged = composer.changed(onClick)
                var valueChange = composer.rememberedValue()
                if (onClickChanged || valueChange === Composer.Empty) {
                    valueChange = ProfileCallbackMapper(onClick, 3)
                    composer.updateRememberedValue(valueChange)
                }
                val onValueChange = valueChange as (String) -> Unit
                composer.endReplaceGroup()
                // The field receives the converted title and the wrapped onClick. An edit is
                // passed to onClick through ProfileCallbackMapper and does not change title here,
                // so the text shown changes only when the caller supplies a new title.
                j0.k_2.a(
                    displayedText,
                    onValueChange,
                    weightModifier,
                    false,
                    textStyle,
                    keyboardOptions,
                    null,
                    true,
                    0,
                    0,
                    null,
                    null,
                    cursorBrush,
                    AccountLambdas.decorationBox,
                    composer,
                    102236160,
                    196608,
                    16024
                )
                // A separate group wraps the conditional icon, so switching icon between null and
                // non-null does not shift the slots that follow.
                composer.startReplaceGroup(1653169321)
                if (icon != null) {
                    // The icon is drawn at size 16 with the theme body tint and a null content
                    // description.
                    val painter = J3.a_2.j(icon, composer, 0)
                    val tint = AppColors.current(composer).body
                    t0.h0_2.a(
                        painter,
                        null,
                        androidx.compose.foundation.layout.c_2.j(Modifier, 16.0f),
                        tint,
                        composer,
                        432,
                        0
                    )
                }
                composer.endReplaceGroup()
                // Closes the node opened by startReusableNode; both replace groups above must
                // already be ended.
                composer.endNode()
            }

            else -> {
                // Same skip rule as kind 0: changed 2 plus a skipping composer keeps the previous
                // output.
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val fillMaxWidth = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
                val arrangement = c0.i_2.g(AppDimens.small)
                val text = shapeOrText as String
                val onTextChange = iconOrTextChange as (String) -> Unit
                val measurePolicy = c0.k0_2.a(arrangement, I0.c_2.a0, composer, 48)
                val compositeKeyHash = w0.x.r(composer)
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = I0.a_2.c(fillMaxWidth, composer)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(h1.j.b)
                } else {
                    composer.useNode()
                }
                w0.x.A(measurePolicy, h1.j.f, composer)
                w0.x.A(localMap, h1.j.e, composer)
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash)
                    composer.apply(compositeKeyHash, h1.j.g)
                }
                w0.x.A(materializedModifier, h1.j.d, composer)
                // onClick is wrapped with ProfileCallbackMapper kind 13 and remembered the same
                // way as in kind 0. The result becomes the title field's change handler.
                composer.startReplaceGroup(145603924)
                val onClickChanged = composer.changed(onClick)
                var titleChange = composer.rememberedValue()
                if (onClickChanged || titleChange === Composer.Empty) {
                    titleChange = ProfileCallbackMapper(onClick, 13)
                    composer.updateRememberedValue(titleChange)
                }
                val onTitleChange = titleChange as (String) -> Unit
                composer.endReplaceGroup()
                val rowScope = c0.o0.a
                // The title and value fields both get rowScope.a(1.0f), with the ':' between them.
                LabelText(title, onTitleChange, rowScope.a(1.0f), composer, 0)
                val separatorStyle = composer.consume(t0.h2_2.a).h
                // The separator uses this row's color and field h of the style consumed from
                // t0.h2_2.a.
                t0.b2_2.b(":", null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, separatorStyle, composer, 6, 0, 65530)
                // A second keyed group remembers the onTextChange wrapper (kind 14). Keeping the
                // two remembered callbacks in distinct groups means a new onTextChange rebuilds
                // only this wrapper.
                composer.startReplaceGroup(145613974)
                val onTextChangeChanged = composer.changed(onTextChange)
                var valueChange = composer.rememberedValue()
                if (onTextChangeChanged || valueChange === Composer.Empty) {
                    valueChange = ProfileCallbackMapper(onTextChange, 14)
                    composer.updateRememberedValue(valueChange)
                }
                val onValueChange = valueChange as (String) -> Unit
                composer.endReplaceGroup()
                LabelText(text, onValueChange, rowScope.a(1.0f), composer, 0)
                composer.endNode()
            }
        }
    }
}
