/*
 * Replays ReminderScreens.LabeledValue on the given Composer with the captured label, modifier,
 * color, value and Integer icon. The changed mask comes from Composition.updateChangedFlags
 * applied to flags with bit 0 set. index is passed last as a separate int.
 */
package app.stats.ui;

import app.factories.ReminderScreens;
import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class CounterLabel implements Function2 {
    public final java.lang.String label;
    public final Modifier2 text;
    public final long labelColor;
    public final long value;
    public final java.lang.Integer icon;
    public final int flags;
    public final int index;

    public CounterLabel(java.lang.String label, Modifier2 text, long labelColor, long value, java.lang.Integer icon, int flags, int index) {
        this.label = label;
        this.text = text;
        this.labelColor = labelColor;
        this.value = value;
        this.icon = icon;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // flags | 1 keeps the stored bits and sets the lowest one, so 4 becomes 5 before
        // updateChangedFlags.
        ReminderScreens.LabeledValue(this.label, this.text, this.labelColor, this.value, this.icon, composer, Composition.updateChangedFlags(this.flags | 1), this.index);
        return Unit.INSTANCE;
    }
}
