/*
 * Holds the arguments of one UiComponentsKt.SearchableDropdown call and replays it on the Composer
 * passed to invoke. Ten fields are passed in declaration order. note is turned into the changed
 * mask, and index goes last as its own int.
 */
package app.stats.ui;

import java.util.ArrayList;

import base.Unit;
import functions.Action0;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.Composition;
import ui.Modifier2;

public final class ListItem implements Function2 {
    public final java.lang.String text;
    /**
     * Held by reference and passed as the same list object, so changes made to it after
     * construction are visible in the call.
     */
    public final ArrayList description;
    public final Function1 padding;
    public final Action0 labelText;
    public final Modifier2 buttons;
    public final java.lang.String attachments;
    public final boolean height;
    public final boolean displayText;
    public final long help;
    public final java.lang.String backArrow;
    public final int note;
    public final int index;

    public ListItem(java.lang.String text, ArrayList description, Function1 padding, Action0 labelText, Modifier2 buttons, java.lang.String attachments, boolean height, boolean displayText, long help, java.lang.String backArrow, int note, int index) {
        this.text = text;
        this.description = description;
        this.padding = padding;
        this.labelText = labelText;
        this.buttons = buttons;
        this.attachments = attachments;
        this.height = height;
        this.displayText = displayText;
        this.help = help;
        this.backArrow = backArrow;
        this.note = note;
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((java.lang.Number) changedArg).intValue();
        // note, not index, feeds the changed mask: note | 1 goes through
        // Composition.updateChangedFlags, so note 0 gives updateChangedFlags(1).
        int changedInstance = Composition.updateChangedFlags(this.note | 1);
        UiComponentsKt.SearchableDropdown(this.text, this.description, this.padding, this.labelText, this.buttons, this.attachments, this.height, this.displayText, this.help, this.backArrow, composer, changedInstance, this.index);
        return Unit.INSTANCE;
    }
}
