/*
 * Stores the arguments for FormComponents.renderToggleField and replays them, with the w0.m_2
 * composer cast from p0, whenever invoke runs. In this call enabled comes before key, unlike in
 * the text field call.
 */
package app.ui.compose;

import fields.FormComponents;
import app.form.FormFieldDef;

import java.util.Map;

public final class SwitchComposable implements l8.e_2 {
    public final Map maps;
    public final Map state;
    public final FormFieldDef owner;
    public final boolean enabled;
    public final String key;
    public final boolean visible;
    public final l8.c_2 callback;
    public final int flags;

    public SwitchComposable(FormFieldDef owner, Map maps, Map state, boolean enabled, String key, boolean visible, l8.c_2 callback, int flags) {
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.enabled = enabled;
        this.key = key;
        this.visible = visible;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // flags gains bit 0 before w0.x.D, so 2 becomes 3 and 3 stays 3.
        int flagsChanged = w0.x.D(this.flags | 1);
        FormComponents.renderToggleField(this.owner, this.maps, this.state, this.enabled, this.key, this.visible, this.callback, composer, flagsChanged);

        return X7.p_2.a;
    }
}
