/*
 * Composes one of two items depending on kind: 0 draws UiComponentsKt.Divider on the stored
 * modifier, and any other value shows ScreenUtils.showDailyTotal on it. Each branch uses its own
 * fixed changed mask.
 */
package app.stats.ui;

import app.ui.screens.ScreenUtils;
import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class ToggleBinder implements Function2 {
    public final int kind;
    public final Modifier2 modifier;

    /**
     * Parameters come in the order flags, kind, modifier.
     */
    public ToggleBinder(int flags, int kind, Modifier2 modifier) {
        this.kind = kind;
        this.modifier = modifier;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        switch (this.kind) {
            case 0:
                int changedInstance = Composition.updateChangedFlags(1);
                UiComponentsKt.Divider(this.modifier, composer, changedInstance);
                break;
            default:
                // The daily total branch uses mask 7, while the divider branch uses 1.
                int totalChanged = Composition.updateChangedFlags(7);
                ScreenUtils.showDailyTotal(this.modifier, composer, totalChanged);
                break;
        }
        return Unit.INSTANCE;
    }
}
