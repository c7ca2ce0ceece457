/*
 * Replays ScreenUtils.showTimeline on the given Composer with the stored index, GoalRange, long,
 * Function1 callback and modifier. flags | 1 is turned into the changed mask by
 * Composition.updateChangedFlags.
 */
package app.stats.ui;

import app.ui.screens.ScreenUtils;
import base.Unit;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class OverlayContent implements Function2 {
    public final int index;
    /**
     * Passed whole to showTimeline, so its min, max and step travel together.
     */
    public final GoalRange caption;
    public final long size;
    public final Function1 top;
    public final Modifier2 width;
    public final int flags;

    public OverlayContent(int index, GoalRange caption, long size, Function1 top, Modifier2 width, int flags) {
        this.index = index;
        this.caption = caption;
        this.size = size;
        this.top = top;
        this.width = width;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // Setting bit 0 keeps the stored bits, so flags 6 becomes 7 before conversion.
        int changedInstance = Composition.updateChangedFlags(this.flags | 1);
        ScreenUtils.showTimeline(this.index, this.caption, this.size, this.top, this.width, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
