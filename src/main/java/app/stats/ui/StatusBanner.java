/*
 * Holds the arguments of one GradientButton.gradientButton call and replays it on the Composer
 * passed to invoke. flags | 1 is run through Composition.updateChangedFlags as the changed mask,
 * and index is passed as the final int.
 */
package app.stats.ui;

import app.ui.controls.HeartRateState;
import base.Unit;
import functions.Action0;
import functions.Function2;
import graphics.Shape;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;
import vector.ImageVector;

public final class StatusBanner implements Function2 {
    public final java.lang.String action;
    public final HeartRateState message;
    public final Action0 shape;
    public final Modifier2 value;
    public final Shape icon;
    public final long background;
    public final java.lang.String layout;
    public final ImageVector label;
    public final boolean items;
    public final int flags;
    /**
     * Passed after the changed mask as its own argument and never mixed into it.
     */
    public final int index;

    public StatusBanner(java.lang.String action, HeartRateState message, Action0 shape, Modifier2 value, Shape icon, long background, java.lang.String layout, ImageVector label, boolean items, int flags, int index) {
        this.action = action;
        this.message = message;
        this.shape = shape;
        this.value = value;
        this.icon = icon;
        this.background = background;
        this.layout = layout;
        this.label = label;
        this.items = items;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // Argument order follows the field order, with the composer and mask inserted before
        // index.
        app.stats.ui.GradientButton.gradientButton(this.action, this.message, this.shape, this.value, this.icon, this.background, this.layout, this.label, this.items, composer, Composition.updateChangedFlags(this.flags | 1), this.index);
        return Unit.INSTANCE;
    }
}
