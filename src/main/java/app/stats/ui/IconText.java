/*
 * Draws an icon through Icon.icon. The resource is looked up with StringResources.stringResource
 * from the int id held in text, and the icon uses the modifier built by c_2.j from
 * Companion.INSTANCE and the float icon, with the long position as the fourth argument. Drawing is
 * skipped when the composer allows it.
 */
package app.stats.ui;

import androidx.compose.foundation.layout.c_2;
import base.Unit;
import functions.Function2;
import material.Icon;
import resources.StringResources;
import runtime.Composer;
import runtime.ComposerImpl;
import ui.Companion;

public final class IconText implements Function2 {
    public final int text;
    public final float icon;
    public final long position;

    /**
     * Takes the float before the int, the reverse of the field order.
     */
    public IconText(float icon, int text, long position) {
        this.text = text;
        this.icon = icon;
        this.position = position;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips only when the low two bits of the changed value equal 2 and the composer reports
        // skipping.
        if ((((java.lang.Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping()) {
            Icon.icon(StringResources.stringResource(this.text, composer, 0), null, c_2.j(Companion.INSTANCE, this.icon), this.position, composer, 0, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
