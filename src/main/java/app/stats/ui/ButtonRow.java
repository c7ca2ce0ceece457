/*
 * Replays a call to UiComponentsKt.FilterChip with the eight values captured at construction, on
 * the Composer passed to invoke. The stored flags, with bit 0 set, are run through
 * Composition.updateChangedFlags to form the changed mask, and icon is passed as the trailing int
 * argument.
 */
package app.stats.ui;

import base.Unit;
import functions.Action0;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class ButtonRow implements Function2 {
    public final java.lang.String label;
    public final boolean modifier;
    public final Action0 padding;
    public final Modifier2 list;
    public final long shape;
    public final boolean items;
    public final int flags;
    public final int icon;

    public ButtonRow(java.lang.String label, boolean modifier, Action0 padding, Modifier2 list, long shape, boolean items, int flags, int icon) {
        this.label = label;
        this.modifier = modifier;
        this.padding = padding;
        this.list = list;
        this.shape = shape;
        this.items = items;
        this.flags = flags;
        this.icon = icon;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // OR-ing with 1 keeps the caller's bits and forces the lowest one on, so flags 6 becomes 7
        // before conversion.
        int changedInstance = Composition.updateChangedFlags(this.flags | 1);
        UiComponentsKt.FilterChip(this.label, this.modifier, this.padding, this.list, this.shape, this.items, composer, changedInstance, this.icon);
        return Unit.INSTANCE;
    }
}
