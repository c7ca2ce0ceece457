/*
 * Holds three composable bodies in one class, chosen by kind: a submit button labelled from
 * feedback state, a greeting action with a remembered setter, or a palette-derived color scheme
 * wrapping content. input, extra and result are cast differently in each branch, so the
 * constructor arguments must match the kind. Every branch first returns early without drawing when
 * the low two bits of the changed flags equal 2 and composer.E() is true, calling composer.V()
 * instead.
 */
package app.health.summary;

import app.health.ui.UserFeedbackCopy;
import app.health.ui.UserFeedbackUiState;
import app.home2.HomeContent;
import app.profile2.BooleanSetter;
import app.theme.ColorPalette;
import app.ui.buttons.ButtonsKt;
import app.ui.controls.ActionButtonKt;

public final class ComposeLambda implements l8.e_2 {

    /**
     * Selects the branch in invoke: 0 is the submit button, 1 is the greeting action, and any
     * other value is the color scheme.
     */
    public final int kind;

    public final Object input;
    public final Object extra;
    public final X7.c_2 result;

    public ComposeLambda(Object input, Object extra, X7.c_2 result, int kind) {
        this.kind = kind;
        this.input = input;
        this.extra = extra;
        this.result = result;
    }


    /**
     * Fixes kind to 1 so the HomeContent, the l8.a_2 and the w0.a0_2 line up with the casts in
     * case 1.
     */
    public ComposeLambda(HomeContent input, l8.a_2 result, w0.a0_2 extra) {
        this.kind = 1;
        this.input = input;
        this.result = result;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        X7.p_2 unit = X7.p_2.a;
        X7.c_2 result = this.result;
        Object extra = this.extra;
        Object input = this.input;

        switch (kind) {
            case 0: {
                w0.m_2 $composer = (w0.m_2) obj;
                int $changed = ((Number) obj2).intValue();
                UserFeedbackUiState s = (UserFeedbackUiState) input;
                if (($changed & 3) == 2) {
                    w0.q_2 composer = (w0.q_2) $composer;
                    if (composer.E()) {
                        composer.V();
                        return unit;
                    }
                }
                String label;
                // Only ordinals 2 and 3 get fixed literal labels. Every other state, for example
                // ordinal 0, falls back to submitLabel from the UserFeedbackCopy held in extra.
                switch (s.submitButtonState.ordinal()) {
                    case 2: label = "\u062f\u0631 \u062d\u0627\u0644 \u0627\u0631\u0633\u0627\u0644..."; break;
                    case 3: label = "\u0627\u0631\u0633\u0627\u0644 \u0634\u062f"; break;
                    default: label = ((UserFeedbackCopy) extra).submitLabel; break;
                }

                // result is cast to l8.a_2 here, so a kind 0 instance built with any other type
                // fails with ClassCastException on first composition.
                ActionButtonKt.baseModifier(
                        label  ,
                        s.submitButtonState,
                        (l8.a_2) result  ,
                        null,
                        null,
                        null,
                        false,
                        null,
                        $composer,
                        1572864,
                        184);
                return unit;
            }
            case 1: {
                w0.m_2 $composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composer2 = (w0.q_2) $composer;
                    if (composer2.E()) {
                        composer2.V();
                        return unit;
                    }
                }
                String greeting = ((HomeContent) input).greetingDate;
                w0.q_2 composer3 = (w0.q_2) $composer;
                composer3.b0(-555056637);
                w0.a0_2 schedulingEnabled = (w0.a0_2) extra;
                // The setter is created and stored only when the slot holds w0.l_2.a. Later calls
                // reuse the stored instance rather than wrapping schedulingEnabled again. The slot
                // read sits between b0 with the fixed key and r(false), which keeps the stored
                // value tied to this group.
                Object slot = composer3.P();
                if (slot == w0.l_2.a) {
                    slot = new BooleanSetter(schedulingEnabled, 12);
                    composer3.m0(slot);
                }
                l8.a_2 action2 = (l8.a_2) slot;
                composer3.r(false);
                ButtonsKt.showAction(greeting, action2, (l8.a_2) result, null, $composer, 48);
                return unit;
            }
            default: {
                w0.m_2 $composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composer4 = (w0.q_2) $composer;
                    if (composer4.E()) {
                        composer4.V();
                        return unit;
                    }
                }
                ColorPalette palette = (ColorPalette) input;
                w0.X0_2 schemeLocal = t0.O_2.a;
                // The dark branch builds t0.M_2 directly from palette colors mixed with fixed
                // v0.c_2 constants. The light branch passes sixteen palette values plus a fixed
                // key to t0.O_2.e. In both branches palette.background fills several slots, so
                // changing background shifts all of them.
                t0.M_2 colorScheme = palette.isDark ?
                        new t0.M_2(palette.primary, palette.onPrimary, palette.surface(), palette.secondary, v0.c_2.c, palette.onSecondary, palette.background, v0.c_2.k, v0.c_2.f, palette.onBackground, v0.c_2.g, v0.c_2.s, v0.c_2.h, palette.tertiary, palette.background, palette.onTertiary, palette.background, palette.error, palette.onError, palette.primary, v0.c_2.d, v0.c_2.b, palette.surfaceTint, palette.background, v0.c_2.a, v0.c_2.e, palette.outline, v0.c_2.i, v0.c_2.j, v0.c_2.l, v0.c_2.r, v0.c_2.m, v0.c_2.n, v0.c_2.o, v0.c_2.p, v0.c_2.q) :
                        t0.O_2.e(palette.primary, palette.onPrimary, palette.surface(), palette.secondary, palette.onSecondary, palette.background, palette.onBackground, palette.tertiary, palette.background, palette.onTertiary, palette.background, palette.error, palette.onError, palette.surfaceTint, palette.background, palette.outline, -80208496);
                // extra must be a t0.g2_2 and result an E0.e_2 for this branch, or the casts
                // throw.
                t0.j0_2.a(colorScheme, null, (t0.g2_2) extra, (E0.e_2) result, $composer, 0);
                return unit;
            }
        }
    }
}
