/*
 * Draws an icon through Icon.iconWithTint. It uses the stored ImageVector, a modifier built by
 * c_2.j from Companion.INSTANCE and maxWidth, and the stored long, unless the composer reports
 * that it can skip.
 */
package app.stats.ui;

import androidx.compose.foundation.layout.c_2;
import base.Unit;
import functions.Function2;
import material.Icon;
import runtime.Composer;
import runtime.ComposerImpl;
import ui.Companion;
import vector.ImageVector;

public final class CaptionText implements Function2 {
    public final float maxWidth;
    public final ImageVector painter;
    public final long contentDescription;

    public CaptionText(float maxWidth, ImageVector painter, long contentDescription) {
        this.maxWidth = maxWidth;
        this.painter = painter;
        this.contentDescription = contentDescription;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips only when the low two bits of the changed value equal 2 and the composer is
        // skipping. For example, changed 2 while skipping jumps to the group end, and changed 0
        // always draws.
        if ((((java.lang.Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping()) {
            // The long field contentDescription is passed in the fourth position, right after the
            // modifier.
            Icon.iconWithTint(this.painter, null, c_2.j(Companion.INSTANCE, this.maxWidth), this.contentDescription, composer, 0, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
