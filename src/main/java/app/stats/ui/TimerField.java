/*
 * Replays EventListUtils.LabeledValueRow on the given Composer with the eleven stored values in
 * declaration order, followed by a fixed changed mask.
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class TimerField implements Function2 {
    public final java.lang.String start;
    public final java.lang.String summary;
    public final int end;
    public final Modifier2 modifier;
    public final long period;
    public final float durationMs;
    public final float repeatCount;
    public final float defaultValue;
    public final float borderWidth;
    public final long currentTime;
    public final long formatter;

    /**
     * The values are stored in the order the constructor receives them, which is also the order
     * they are passed on in invoke.
     */
    public TimerField(java.lang.String start, java.lang.String summary, int end, Modifier2 modifier, long period, float durationMs, float repeatCount, float defaultValue, float borderWidth, long currentTime, long formatter, int flags) {
        this.start = start;
        this.summary = summary;
        this.end = end;
        this.modifier = modifier;
        this.period = period;
        this.durationMs = durationMs;
        this.repeatCount = repeatCount;
        this.defaultValue = defaultValue;
        this.borderWidth = borderWidth;
        this.currentTime = currentTime;
        this.formatter = formatter;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // The changed mask comes from the fixed constant 113442823 and not from any stored field.
        int changedInstance = Composition.updateChangedFlags(113442823);
        app.common.EventListUtils.LabeledValueRow(this.start, this.summary, this.end, this.modifier, this.period, this.durationMs, this.repeatCount, this.defaultValue, this.borderWidth, this.currentTime, this.formatter, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
