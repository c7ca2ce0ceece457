/*
 * Renders one of two account panels, chosen by kind, from the untyped model and label slots. Kind
 * 0 shows an image taken from model (a Uri) or label (a path string). While showIndicator is set,
 * kind 0 emits only t0.V0_2.a; when both sources are missing or blank it shows NiuPlaceholder;
 * otherwise it builds an n3.h_2 request and hands it to the d3 calls. Any other kind reads model
 * as a ProgressSummary and label as a w0.W0_2 state. With showIndicator set, it also draws a
 * caption, a value row with a km unit and a t0.V0_2.b fed by a remembered () -> Float. It then
 * emits a row of NiuIcon cards ending with the summary's final rank.
 */
package app.account.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.glass.GlassIconButton
import app.placeholder.NiuPlaceholder
import app.stats.NiuIcon
import app.summary.ProgressSummary
import app.theme.AppColors
import app.theme.AppDimens
import java.io.File

/**
 * invoke casts model and label per kind, so callers must pass a Uri? and a String? for kind 0, and
 * a ProgressSummary and a w0.W0_2 for other kinds, or a ClassCastException follows.
 */
class ThumbnailContent(
    val kind: Int,
    val model: Any?,
    val label: Any?,
    val showIndicator: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // data starts as the Uri and is replaced by a File or by the path string only when
                // the Uri is null.
                var data: Any? = model as Uri?
                val path = label as String?
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // showIndicator takes priority over any image source: no request is built and no
                // placeholder is shown while it is true.
                if (showIndicator) {
                    composer.startReplaceGroup(-1762350395)
                    t0.V0_2.a(
                        androidx.compose.foundation.layout.c_2.j(Modifier, 28.0f),
                        AppColors.current(composer).accent,
                        2.0f,
                        0L,
                        0,
                        composer,
                        390,
                        24,
                    )
                    composer.endReplaceGroup()
                } else {
                    // Blank covers null, empty or whitespace-only strings, so a null Uri with
                    // label "  " shows NiuPlaceholder.
                    if (data == null && (path == null || path.isBlank())) {
                        composer.startReplaceGroup(1882871396)
                        NiuPlaceholder(composer, 0)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1761965344)
                        // The Android Context from LocalContext is needed to create the request
                        // builder.
                        val context: Context = composer.consume(LocalContext)
                        if (data == null) {
                            // Cannot throw: reaching this point with data null means the check
                            // above found path non-null and not blank.
                            path!!
                            // Absolute paths load as files, everything else is handed over as a string
                            if (path.startsWith("/", false)) {
                                // For example, "/sdcard/a.jpg" becomes File("/sdcard/a.jpg"),
                                // while "images/a.png" stays a String.
                                data = File(path)
                            } else {
                                if (!path.startsWith("http://", true)) {
                                    path.startsWith("https://", true)
                                }
                                data = path
                            }
                        }
                        // The chosen data (Uri, File or String) is assigned to the builder's c
                        // field before a() builds the request.
                        val requestBuilder = n3.h_2(context)
                        requestBuilder.c = data
                        requestBuilder.b()
                        val request = requestBuilder.a()
                        // Two replaceable groups open here inside the -1761965344 replace group
                        // and are closed in reverse order at the end of this block; the three end
                        // calls must keep that order.
                        composer.startReplaceableGroup(-1555574782)
                        val equalityDelegate = d3.p_2.b
                        val imageLoader = d3.p_2.f(d3.x.a, composer)
                        composer.startReplaceableGroup(-1545157471)
                        val imageState = d3.q_2(request, equalityDelegate, imageLoader)
                        val imageContent = E0.e_2(750771424, d3.B_2(), true)
                        d3.p_2.d(
                            imageState,
                            androidx.compose.foundation.layout.c_2.c,
                            d3.n_2.j0,
                            null,
                            I0.c_2.U,
                            f1.i_2.a,
                            imageContent,
                            composer,
                            1573296,
                            0
                        )
                        composer.endReplaceableGroup()
                        composer.endReplaceableGroup()
                        composer.endReplaceGroup()
                    }
                }
            }

            else -> {
                // The casts throw if a caller swaps the slots: label must carry the w0.W0_2 state
                // and model the ProgressSummary.
                val progressState = label as w0.W0_2
                val summary = model as ProgressSummary
                if ((changed and 3) == 2) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                // The whole optional distance block sits in one replace group, so toggling
                // showIndicator does not shift the stats row's slots.
                composer.startReplaceGroup(-1689918136)
                if (showIndicator) {
                    val labelStyle = composer.consume(t0.h2_2.a).m
                    // The caption is a fixed Persian string in the theme body color.
                    t0.b2_2.b(
                        "مسافت پیموده شده",
                        null,
                        AppColors.current(composer).body,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        labelStyle,
                        composer,
                        6,
                        0,
                        65530
                    )
                    // Row holding the distance value and its unit
                    val valueRowPolicy = c0.k0_2.a(c0.i_2.g(4.0f), I0.c_2.b0, composer, 54)
                    // The hash comes from casting composer to w0.q_2, so this path requires that
                    // composer type; the stats row below does the same.
                    val valueRowHash = (composer as w0.q_2).T_3.hashCode()
                    val valueRowLocals = composer.currentCompositionLocalMap
                    val valueRowModifier = I0.a_2.c(Modifier, composer)
                    // Same create-or-reuse node pattern as elsewhere; endNode after the unit text
                    // closes this value row before the progress part.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(h1.j.b)
                    } else {
                        composer.useNode()
                    }
                    w0.x.A(valueRowPolicy, h1.j.f, composer)
                    w0.x.A(valueRowLocals, h1.j.e, composer)
                    if (composer.inserting || composer.rememberedValue() != valueRowHash) {
                        composer.updateRememberedValue(valueRowHash)
                        composer.apply(valueRowHash, h1.j.g)
                    }
                    w0.x.A(valueRowModifier, h1.j.d, composer)
                    val valueStyle = composer.consume(t0.h2_2.a).c
                    t0.b2_2.b(
                        "",
                        null,
                        AppColors.current(composer).accent,
                        0L, w1.s_2.Y, 0L, null, 0L, 0, false, 0, 0,
                        valueStyle,
                        composer,
                        196608,
                        0,
                        65498
                    )
                    val unitStyle = composer.consume(t0.h2_2.a).h
                    val unitColor = AppColors.current(composer).body
                    // The unit text "km" is drawn in body color with field h of the consumed
                    // style.
                    t0.b2_2.b(
                        "km",
                        androidx.compose.foundation.layout.a_2.m(Modifier, 0.0f, 0.0f, 0.0f, 6.0f, 7),
                        unitColor,
                        0L, null, 0L, null, 0L, 0, false, 0, 0,
                        unitStyle,
                        composer,
                        54,
                        0,
                        65528
                    )
                    composer.endNode()
                    composer.startReplaceGroup(-1689887428)
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1689877101)
                    composer.endReplaceGroup()
                    // The provider built by GlassIconButton(progressState, 0) is remembered and
                    // used as a () -> Float. It is rebuilt only when composer.changed reports a
                    // new progressState, or on first composition.
                    composer.startReplaceGroup(-1689862638)
                    val stateChanged = composer.changed(progressState)
                    var progress = composer.rememberedValue()
                    if (stateChanged || progress === Composer.Empty) {
                        progress = GlassIconButton(progressState, 0)
                        composer.updateRememberedValue(progress)
                    }
                    val progressProvider = progress as () -> Float
                    composer.endReplaceGroup()
                    // t0.V0_2.b receives the remembered provider itself rather than a float,
                    // together with the accent and border colors.
                    t0.V0_2.b(
                        progressProvider,
                        p6.f_2.k(
                            androidx.compose.foundation.layout.c_2.d(
                                androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f),
                                8.0f
                            ),
                            i0.f_2.a()
                        ),
                        AppColors.current(composer).accent,
                        AppColors.current(composer).border,
                        1,
                        0.0f,
                        null,
                        composer,
                        0,
                        96
                    )
                    c0.b_2.b(androidx.compose.foundation.layout.c_2.d(Modifier, AppDimens.spacing), composer)
                }
                composer.endReplaceGroup()
                // Row of stat cards
                val statsRowModifier = androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f)
                val statsRowPolicy = c0.k0_2.a(c0.i_2.g(AppDimens.medium), I0.c_2.Z, composer, 0)
                val statsRowHash = (composer as w0.q_2).T_3.hashCode()
                val statsRowLocals = composer.currentCompositionLocalMap
                val materializedStatsRow = I0.a_2.c(statsRowModifier, composer)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(h1.j.b)
                } else {
                    composer.useNode()
                }
                w0.x.A(statsRowPolicy, h1.j.f, composer)
                w0.x.A(statsRowLocals, h1.j.e, composer)
                if (composer.inserting || composer.rememberedValue() != statsRowHash) {
                    composer.updateRememberedValue(statsRowHash)
                    composer.apply(statsRowHash, h1.j.g)
                }
                w0.x.A(materializedStatsRow, h1.j.d, composer)
                composer.startReplaceGroup(866457191)
                val rowScope = c0.o0.a
                // The accent card is added only with showIndicator, so the row holds either one or
                // two NiuIcon cards.
                if (showIndicator) {
                    NiuIcon(
                        2131165339,
                        48,
                        AppColors.current(composer).accent,
                        rowScope.a(1.0f),
                        "",
                        "کیلومتر",
                        composer
                    )
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(866469919)
                composer.endReplaceGroup()
                // Every run that is not skipped emits the final-rank card, showing
                // summary.finalRank in the secondary color under a fixed Persian caption.
                val finalRank = summary.finalRank
                NiuIcon(
                    2131165317,
                    48,
                    AppColors.current(composer).secondary,
                    rowScope.a(1.0f),
                    finalRank,
                    "رتبه نهایی",
                    composer
                )
                // Closes the stats row node; the value row's node was already closed inside the
                // showIndicator group.
                composer.endNode()
            }
        }
    }
}
