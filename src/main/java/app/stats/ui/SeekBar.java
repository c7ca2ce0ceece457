/*
 * Replays ComponentsKt.showLabeledValue with an int, a long, a modifier, another long and two
 * floats, then the Composer and a changed mask made from flags | 1 through
 * Composition.updateChangedFlags.
 */
package app.stats.ui;

import app.ui.screens.ComponentsKt;
import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class SeekBar implements Function2 {
    public final int radius;
    public final long lineStart;
    public final Modifier2 value;
    public final long lineEnd;
    public final float strokeWidth;
    public final float childCount;
    public final int flags;

    /**
     * Parameters are stored in the same order that showLabeledValue receives them.
     */
    public SeekBar(int radius, long lineStart, Modifier2 value, long lineEnd, float strokeWidth, float childCount, int flags) {
        this.radius = radius;
        this.lineStart = lineStart;
        this.value = value;
        this.lineEnd = lineEnd;
        this.strokeWidth = strokeWidth;
        this.childCount = childCount;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // flags | 1 sets the lowest bit, so 2 becomes 3.
        ComponentsKt.showLabeledValue(this.radius, this.lineStart, this.value, this.lineEnd, this.strokeWidth, this.childCount, composer, Composition.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
