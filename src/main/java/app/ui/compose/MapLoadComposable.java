/*
 * Deferred call to a section or a player screen. Kinds 0 and 1 rebuild a FormSection call to
 * FormComponents.renderSection. Kind 2, set by the ContactState constructor, and any other kind
 * call PlayerComposables.PlayerScreen. Fields are stored as Object or X7.c_2 and cast back per
 * branch, so each must hold what its constructor put there. onFirst and onSecond are passed
 * unchanged to both screens.
 */
package app.ui.compose;

import app.ui.ContactState;
import fields.FormComponents;
import app.form.FormSection;
import app.player2.PlayerComposables;

import java.util.Map;

public final class MapLoadComposable implements l8.e_2 {
    public final Object owner;
    public final Object state;
    public final Object extras;
    public final l8.c_2 onFirst;
    public final l8.c_2 onSecond;
    public final Object actions;
    public final Object items;
    public final X7.c_2 callback;
    public final int kind;

    public MapLoadComposable(FormSection owner, Map state, Map extras, Map actions, Map items, l8.e_2 callback, l8.c_2 onFirst, l8.c_2 onSecond, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.extras = extras;
        this.actions = actions;
        this.items = items;
        this.callback = callback;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
    }

    /**
     * Stores each l8.a_2 argument under the field whose position it takes in the PlayerScreen
     * call, with onFirst and onSecond between extras and actions, as there.
     */
    public MapLoadComposable(ContactState owner, l8.a_2 state, l8.a_2 extras, l8.c_2 onFirst,
                             l8.c_2 onSecond, l8.a_2 actions, l8.a_2 items, l8.a_2 callback, int flags) {
        this.kind = 2;
        this.owner = owner;
        this.state = state;
        this.extras = extras;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.actions = actions;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                FormSection owner = (FormSection) this.owner;
                Map state = (Map) this.state;
                Map extras = (Map) this.extras;
                Map optionGroups = (Map) this.actions;
                Map items = (Map) this.items;
                l8.e_2 content = (l8.e_2) this.callback;

                // p1 must be an Integer or the unboxing throws. Its value is not used in any
                // branch.
                w0.m_2 composer = (w0.m_2) p0;
                ((Integer) p1).intValue();

                // The changed value comes from the constant 9 (bits 0 and 3 set) rather than from
                // any field, so it is the same for every instance.
                int flagsChanged = w0.x.D(9);
                FormComponents.renderSection(owner, state, extras, optionGroups, items, content, this.onFirst, this.onSecond, composer, flagsChanged);
                break;
            case 1:
                FormSection owner2 = (FormSection) this.owner;
                Map state2 = (Map) this.state;
                Map extras2 = (Map) this.extras;
                Map optionGroups2 = (Map) this.actions;
                Map items2 = (Map) this.items;
                l8.e_2 content2 = (l8.e_2) this.callback;

                w0.m_2 composer2 = (w0.m_2) p0;
                ((Integer) p1).intValue();

                int flagsChanged2 = w0.x.D(9);
                // Kind 1 repeats kind 0 exactly.
                FormComponents.renderSection(owner2, state2, extras2, optionGroups2, items2, content2, this.onFirst, this.onSecond, composer2, flagsChanged2);
                break;
            default:
                ContactState owner3 = (ContactState) this.owner;
                l8.a_2 state3 = (l8.a_2) this.state;
                l8.a_2 extras3 = (l8.a_2) this.extras;
                l8.a_2 optionGroups3 = (l8.a_2) this.actions;
                l8.a_2 items3 = (l8.a_2) this.items;
                l8.a_2 callback2 = (l8.a_2) this.callback;

                w0.m_2 composer3 = (w0.m_2) p0;
                ((Integer) p1).intValue();

                // The player path uses the constant 1 instead, with only bit 0 set.
                int flagsChanged3 = w0.x.D(1);
                PlayerComposables.PlayerScreen(owner3, state3, extras3, this.onFirst, this.onSecond, optionGroups3, items3, callback2, composer3, flagsChanged3);
                break;
        }
        return X7.p_2.a;
    }
}
