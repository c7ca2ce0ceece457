/*
 * Replays ComponentsKt.showSectionBox with two floats, a changed mask, two longs, a modifier and
 * an ImageVector, with the Composer passed last.
 */
package app.stats.ui;

import app.ui.screens.ComponentsKt;
import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;
import vector.ImageVector;

public final class ProgressBar implements Function2 {
    public final ImageVector icon;
    public final long subtitle;
    public final Modifier2 top;
    public final long duration;
    public final float endCap;
    public final float startCap;
    public final int endColor;

    /**
     * The constructor order differs from the field order: callers pass the two floats, the int,
     * subtitle, duration, the modifier and then the icon.
     */
    public ProgressBar(float endCap, float startCap, int endColor, long subtitle, long duration, Modifier2 top, ImageVector icon) {
        this.icon = icon;
        this.subtitle = subtitle;
        this.top = top;
        this.duration = duration;
        this.endCap = endCap;
        this.startCap = startCap;
        this.endColor = endColor;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The mask is built from the int field endColor with bit 0 set, and it is passed third,
        // between the floats and the longs.
        ComponentsKt.showSectionBox(this.endCap, this.startCap, Composition.updateChangedFlags(this.endColor | 1), this.subtitle, this.duration, this.top, this.icon, composer);
        return Unit.INSTANCE;
    }
}
