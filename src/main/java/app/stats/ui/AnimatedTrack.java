/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * Composer. The constructor used sets kind: the ImageVector constructor sets 0 and calls
 * ComponentsKt.showRecentHistory, and the String constructor sets 1 and calls
 * DisplayUtils.showBar. content holds the icon or the label to match, and invoke casts it
 * according to kind, so the two must stay in step. Each branch passes a fixed changed mask from
 * Composition.updateChangedFlags and returns Unit.INSTANCE.
 */
package app.stats.ui;

import app.common.DisplayUtils;
import app.ui.screens.ComponentsKt;
import base.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;
import vector.ImageVector;

public final class AnimatedTrack implements Function2 {
    /**
     * Chooses the branch in invoke; the constructors only ever set 0 or 1, and any value other
     * than 0 takes the label branch.
     */
    public final int kind;
    public final float startValue;
    public final float endValue;
    public final long foreground;
    public final long background;
    public final Modifier2 modifier;
    /**
     * Stored as Object so one field serves both constructors: an ImageVector when kind is 0, a
     * String when kind is 1.
     */
    public final java.lang.Object content;

    public AnimatedTrack(float startValue, float endValue, int flags, long foreground, long background, Modifier2 modifier, ImageVector icon) {
        this.kind = 0;
        this.startValue = startValue;
        this.endValue = endValue;
        this.foreground = foreground;
        this.background = background;
        this.modifier = modifier;
        this.content = icon;
    }

    public AnimatedTrack(float startValue, java.lang.String label, Modifier2 modifier, float endValue, long foreground, long background, int flags) {
        this.kind = 1;
        this.startValue = startValue;
        this.foreground = foreground;
        this.modifier = modifier;
        this.content = label;
        this.endValue = endValue;
        this.background = background;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        switch (this.kind) {
            case 0:
                ImageVector icon = (ImageVector) this.content;
                Composer composer = (Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // The icon branch uses the fixed mask 7 and does not derive it from the
                // constructor arguments.
                int changedInstance = Composition.updateChangedFlags(7);
                ComponentsKt.showRecentHistory(this.startValue, this.endValue, changedInstance, this.foreground, this.background, this.modifier, icon, composer);
                return Unit.INSTANCE;
            default:
                java.lang.String label = (java.lang.String) this.content;
                Composer barComposer = (Composer) composerArg;
                ((java.lang.Number) changedArg).intValue();
                // The label branch uses the fixed mask 1, not the 7 used by the icon branch.
                int barChanged = Composition.updateChangedFlags(1);
                DisplayUtils.showBar(this.startValue, label, this.modifier, this.endValue, this.foreground, this.background, barComposer, barChanged);
                return Unit.INSTANCE;
        }
    }
}
