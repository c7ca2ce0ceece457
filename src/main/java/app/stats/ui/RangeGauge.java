/*
 * Replays LayoutDefaults.contentBox with a long, a modifier and five floats, followed by the
 * Composer, a changed mask and the stored recomposeScopeIdentity int.
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class RangeGauge implements Function2 {
    public final long labelColor;
    public final Modifier2 pad;
    public final float step;
    public final float indicatorCorner;
    public final float range;
    public final float current;
    public final float key;
    public final int markerColor;
    /**
     * Passed through unchanged as the trailing int after the changed mask.
     */
    public final int recomposeScopeIdentity;

    public RangeGauge(long labelColor, Modifier2 pad, float step, float indicatorCorner, float range, float current, float key, int markerColor, int recomposeScopeIdentity) {
        this.labelColor = labelColor;
        this.pad = pad;
        this.step = step;
        this.indicatorCorner = indicatorCorner;
        this.range = range;
        this.current = current;
        this.key = key;
        this.markerColor = markerColor;
        this.recomposeScopeIdentity = recomposeScopeIdentity;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // markerColor, not recomposeScopeIdentity, supplies the changed mask: markerColor | 1 goes
        // through Composition.updateChangedFlags, so 8 becomes 9.
        int changedInstance = Composition.updateChangedFlags(this.markerColor | 1);
        LayoutDefaults.contentBox(this.labelColor, this.pad, this.step, this.indicatorCorner, this.range, this.current, this.key, composer, changedInstance, this.recomposeScopeIdentity);
        return Unit.INSTANCE;
    }
}
