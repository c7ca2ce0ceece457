/*
 * Provides three shared Function2 instances whose arity field selects what they emit. Arity 0
 * passes AnimationShaderKt.getIcon() with a string resource and
 * AppColors.current(composer).iconTint to h0_2.b. Arity 1 calls FooterSpacer. Any other value
 * passes a drawable resource, a string resource and a modifier from c_2.j(n_2.a, 18) to h0_2.a.
 * Every branch first checks the changed bits so the composer can skip the group.
 */
package app.brands.ui;

import I0.n_2;

import X7.Unit;

import l8.Function2;

import t0.h0_2;

import w0.Composer;
import w0.ComposerImpl;

import app.theme.AppColors;

import app.graphics.AnimationShaderKt;

import app.settings.SettingsScreens;

import app.player2.ContentComposablesKt;

public final class SingletonLambdaHolder implements Function2 {
    public static final SingletonLambdaHolder INSTANCE;
    public static final SingletonLambdaHolder FOOTER_SPACER;
    public static final SingletonLambdaHolder PAINTER_ICON;
    public final int arity;

    /**
     * Only 0 and 1 have their own branch, so every other value, including the 2 given to
     * PAINTER_ICON, uses the default branch.
     */
    public SingletonLambdaHolder(int i) {
        this.arity = i;
    }

    static {
        INSTANCE = new SingletonLambdaHolder(0);
        FOOTER_SPACER = new SingletonLambdaHolder(1);
        PAINTER_ICON = new SingletonLambdaHolder(2);
    }

    // (changed & 3) == 2 means nothing changed, so the group is skipped when the composer allows it.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (arity) {
            case 0:
                Composer composer = (Composer) obj;
                // Because of &&, the composer is cast to ComposerImpl only when the low two bits
                // equal 2. For example, changed = 6 gives 6 & 3 = 2, so skipping is checked, while
                // changed = 1 composes directly.
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    h0_2.b(AnimationShaderKt.getIcon(), SettingsScreens.stringResource(composer, 2131755201), null, AppColors.current(composer).iconTint, composer, 0, 4);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    ContentComposablesKt.FooterSpacer(null, composer2, 0);
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer3).getSkipping()) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                } else {
                    h0_2.a(J3.a_2.j(2131165310, composer3, 0), SettingsScreens.stringResource(composer3, 2131755200), androidx.compose.foundation.layout.c_2.j(n_2.a, 18), AppColors.current(composer3).iconTint, composer3, 384, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
