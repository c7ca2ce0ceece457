/*
 * Replays CommonUtils.showMeasurementProgress on the given Composer with the stored float,
 * modifier and three longs.
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class MarkerRow implements Function2 {
    public final float padding;
    public final Modifier2 modifier;
    public final long color;
    public final long progress;
    public final long totalMs;

    public MarkerRow(float padding, Modifier2 modifier, long color, long progress, long totalMs, int flags) {
        this.padding = padding;
        this.modifier = modifier;
        this.color = color;
        this.progress = progress;
        this.totalMs = totalMs;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The changed mask is fixed at updateChangedFlags(1) and does not depend on any stored
        // field.
        int changedInstance = Composition.updateChangedFlags(1);
        app.common.CommonUtils.showMeasurementProgress(this.padding, this.modifier, this.color, this.progress, this.totalMs, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
