/*
 * Draws the stored text in the stored color using the body style read from LocalTypography, unless
 * the composer reports that it can skip.
 */
package app.stats.ui;

import base.Unit;
import functions.Function2;
import material.LocalTypography;
import material.Text;
import material.Typography;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import style.TextStyle;

public final class TextLabel implements Function2 {
    public final java.lang.String text;
    public final long color;

    public TextLabel(java.lang.String text, long color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips only when the low two bits of the changed value equal 2 and the composer is
        // skipping.
        if ((((java.lang.Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping()) {
            java.lang.String label = this.text;
            CompositionLocalKey compositionLocalKey = LocalTypography.KEY;
            // consume reads the Typography provided for LocalTypography.KEY at this point in the
            // composition, so the style follows whatever the enclosing tree provides.
            TextStyle textStyle = ((Typography) ((ComposerImpl) composer).consume(compositionLocalKey)).body;
            // Every other argument is a constant, so only the text, the color and the body style
            // vary between calls.
            Text.drawText(label, null, this.color, 0L, null, 0L, null, 0L, 2, false, 1, 0, textStyle, composer, 0, 3120, 55290);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
