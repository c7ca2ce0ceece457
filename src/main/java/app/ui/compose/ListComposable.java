/*
 * Deferred call to one of four FormComponents field renderers, chosen by kind: 0 renders a chip
 * field from a Set, 1 a list field from a List, 2 a switch field from an untyped value, and 3 or
 * any other value an action field from a String. items and callback are stored loosely typed and
 * cast back in invoke to what the chosen renderer takes, so a mismatched pair throws
 * ClassCastException there. Every branch passes owner, maps, state, key and enabled unchanged.
 */
package app.ui.compose;

import fields.FormComponents;
import app.form.FormFieldDef;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ListComposable implements l8.e_2 {
    public final int flags;
    public final int kind;
    public final FormFieldDef owner;
    public final Map maps;
    public final Map state;
    public final Object items;
    public final X7.c_2 callback;
    public final String key;
    public final boolean enabled;

    public ListComposable(FormFieldDef owner, Map maps, Map state, Object items, String key, boolean enabled, X7.c_2 callback, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.items = items;
        this.key = key;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Builds the action-field form with kind fixed at 3. Unlike the main constructor, its
     * parameter order puts key before items.
     */
    public ListComposable(FormFieldDef owner, Map maps, Map state, String key, String items, boolean enabled, l8.a_2 callback, int flags) {
        this.kind = 3;
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.key = key;
        this.items = items;
        this.enabled = enabled;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int i = this.flags;

        switch (this.kind) {
            case 0:
                Set set = (Set) this.items;
                l8.e_2 callback = (l8.e_2) this.callback;
                w0.m_2 composer = (w0.m_2) p0;
                ((Integer) p1).intValue();

                // Each branch sets bit 0 of flags before w0.x.D, so 2 becomes 3. p1 is unboxed
                // only so that a non-Integer throws, and its value is dropped.
                int flagsChanged = w0.x.D(i | 1);
                FormComponents.renderChipField(owner, this.maps, this.state, set, this.key, this.enabled, callback, composer, flagsChanged);
                break;
            case 1:
                List list = (List) this.items;
                l8.e_2 callback2 = (l8.e_2) this.callback;
                w0.m_2 composer2 = (w0.m_2) p0;
                ((Integer) p1).intValue();

                int flagsChanged2 = w0.x.D(i | 1);
                FormComponents.renderListField(owner, this.maps, this.state, list, this.key, this.enabled, callback2, composer2, flagsChanged2);
                break;
            case 2:
                l8.c_2 callback3 = (l8.c_2) this.callback;
                w0.m_2 composer3 = (w0.m_2) p0;
                ((Integer) p1).intValue();

                int flagsChanged3 = w0.x.D(i | 1);
                // items is passed without a cast here, so the switch renderer receives whatever
                // Object was stored.
                FormComponents.renderSwitchField(owner, this.maps, this.state, this.items, this.key, this.enabled, callback3, composer3, flagsChanged3);
                break;
            default:
                String str = (String) this.items;
                l8.a_2 callback4 = (l8.a_2) this.callback;
                w0.m_2 composer4 = (w0.m_2) p0;
                ((Integer) p1).intValue();

                int flagsChanged4 = w0.x.D(this.flags | 1);
                FormComponents.renderActionField(owner, this.maps, this.state, this.key, str, this.enabled, callback4, composer4, flagsChanged4);
                break;
        }
        return X7.p_2.a;
    }
}
