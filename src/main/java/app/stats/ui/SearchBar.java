/*
 * Holds the arguments of one ImageUtils.showImage call and replays it on the Composer passed to
 * invoke. Nine fields go through in declaration order, followed by the composer and a changed mask
 * made from the int field onValueChange.
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import painting.Painter;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class SearchBar implements Function2 {
    public final float fillMaxWidth;
    public final long textColor;
    public final java.lang.String iconDescription;
    public final java.lang.String iconTint;
    public final java.lang.String iconResId;
    /**
     * The Painter is passed sixth, after the three strings and before the modifier.
     */
    public final Painter iconRes;
    public final Modifier2 imageModifier;
    public final float value;
    public final float errorTextColor;
    /**
     * Used only to build the changed mask in invoke and never passed as a value.
     */
    public final int onValueChange;

    public SearchBar(float fillMaxWidth, long textColor, java.lang.String iconDescription, java.lang.String iconTint, java.lang.String iconResId, Painter iconRes, Modifier2 imageModifier, float value, float errorTextColor, int onValueChange) {
        this.fillMaxWidth = fillMaxWidth;
        this.textColor = textColor;
        this.iconDescription = iconDescription;
        this.iconTint = iconTint;
        this.iconResId = iconResId;
        this.iconRes = iconRes;
        this.imageModifier = imageModifier;
        this.value = value;
        this.errorTextColor = errorTextColor;
        this.onValueChange = onValueChange;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // onValueChange 6 gives 6 | 1 = 7 before updateChangedFlags.
        int changedInstance = Composition.updateChangedFlags(this.onValueChange | 1);
        app.common.ImageUtils.showImage(this.fillMaxWidth, this.textColor, this.iconDescription, this.iconTint, this.iconResId, this.iconRes, this.imageModifier, this.value, this.errorTextColor, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
