/*
 * Composes a select-options list from the stored items, count and duration, using a modifier built
 * by c_2.m from Companion.INSTANCE and fraction. The selection callback is an OptionSelectHandler
 * built from onChange and the selected MutableState. It is kept in the composer's remembered slot,
 * so it is rebuilt only when onChange changes or when no value has been stored yet.
 */
package app.stats.ui;

import java.util.ArrayList;

import androidx.compose.foundation.layout.c_2;
import app.hydration2.OptionSelectHandler;
import base.Unit;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.MutableState;
import ui.Companion;
import ui.Modifier2;

public final class ContentSlot implements Function2 {
    public final float fraction;
    public final ArrayList items;
    public final int count;
    public final long duration;
    public final Function1 onChange;
    public final MutableState selected;

    public ContentSlot(float fraction, ArrayList items, int count, long duration, Function1 onChange, MutableState selected) {
        this.fraction = fraction;
        this.items = items;
        this.count = count;
        this.duration = duration;
        this.onChange = onChange;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Skips only when the low two bits of the changed value equal 2 and the composer reports
        // skipping; otherwise the whole body runs.
        if ((((Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping()) {
            Modifier2 paddedModifier = c_2.m(Companion.INSTANCE, fraction);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // The replaceable group with this fixed key brackets the remember step. It is closed
            // before selectOptions runs, so the slot read and write stay inside one group.
            composerImpl.startReplaceableGroup(1023003792);
            Function1 callback = onChange;
            boolean changed = composerImpl.changed(callback);
            Object remembered = composerImpl.rememberedValue();
            // A new handler is made on first composition, when the slot still holds
            // ComposerEmpty.EMPTY, or when onChange differs from the last composition. Otherwise
            // the stored handler is reused with the selected state it captured when it was
            // created.
            if (changed || remembered == ComposerEmpty.EMPTY) {
                remembered = new OptionSelectHandler(1, callback, selected);
                // Writes the new handler back so later compositions get it from rememberedValue.
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 selectHandler = (Function1) remembered;
            composerImpl.endReplaceableGroup(false);
            SelectMenuKt.selectOptions(items, count, duration, selectHandler, paddedModifier, composerImpl, 0);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
