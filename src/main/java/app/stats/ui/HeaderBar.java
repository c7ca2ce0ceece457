/*
 * Replays ComponentsKt.showContentBox on the given Composer with the stored long, modifier, float
 * and composable lambda label.
 */
package app.stats.ui;

import app.ui.screens.ComponentsKt;
import base.Unit;
import composable.ComposableLambda;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class HeaderBar implements Function2 {
    public final long text;
    public final Modifier2 padding;
    public final float buttons;
    public final ComposableLambda label;
    public final int flags;

    public HeaderBar(long text, Modifier2 padding, float buttons, ComposableLambda label, int flags) {
        this.text = text;
        this.padding = padding;
        this.buttons = buttons;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The changed mask is Composition.updateChangedFlags of flags with bit 0 set, so flags 0
        // becomes updateChangedFlags(1).
        ComponentsKt.showContentBox(this.text, this.padding, this.buttons, this.label, composer, Composition.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
