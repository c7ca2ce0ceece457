/*
 * Replays WaveView.Wave on the given Composer with the stored boolean, int and modifier, using the
 * fixed changed mask updateChangedFlags(385).
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class ToggleSwitch implements Function2 {
    public final boolean isChecked;
    public final int duration;
    public final Modifier2 modifier;

    /**
     * Parameters come in the order duration, flags, modifier, isChecked, while Wave receives them
     * as isChecked, duration, modifier.
     */
    public ToggleSwitch(int duration, int flags, Modifier2 modifier, boolean isChecked) {
        this.isChecked = isChecked;
        this.duration = duration;
        this.modifier = modifier;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        int changedInstance = Composition.updateChangedFlags(385);
        WaveView.Wave(this.isChecked, this.duration, this.modifier, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
