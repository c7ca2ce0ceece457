/*
 * Replays FontTypefaceFactory.showUsageSummary on the Composer passed to invoke. It passes the
 * captured label, value, int unit, float text, boolean price and composable subtitle, with a
 * changed mask derived from flags.
 */
package app.stats.ui;

import app.ui.screens.FontTypefaceFactory;
import base.Unit;
import composable.ComposableLambda;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;

public final class ItemCard implements Function2 {
    public final java.lang.String label;
    public final java.lang.String value;
    public final int unit;
    public final float text;
    public final boolean price;
    public final ComposableLambda subtitle;
    public final int flags;

    public ItemCard(java.lang.String label, java.lang.String value, int unit, float text, boolean price, ComposableLambda subtitle, int flags) {
        this.label = label;
        this.value = value;
        this.unit = unit;
        this.text = text;
        this.price = price;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // flags with bit 0 forced on goes through Composition.updateChangedFlags, so flags 2
        // becomes 3 before conversion.
        int changedInstance = Composition.updateChangedFlags(this.flags | 1);
        FontTypefaceFactory.showUsageSummary(this.label, this.value, this.unit, this.text, this.price, this.subtitle, composer, changedInstance);
        return Unit.INSTANCE;
    }
}
