/*
 * Stores the arguments for FormComponents.renderTextField, including the int mode and both
 * booleans, and replays them in that order with the w0.m_2 composer cast from p0 whenever invoke
 * runs.
 */
package app.ui.compose;

import fields.FormComponents;
import app.form.FormFieldDef;

import java.util.Map;

public final class SettingsComposable implements l8.e_2 {
    public final int flags;
    public final String title;
    public final Map maps;
    public final Map state;
    public final FormFieldDef owner;
    public final boolean enabled;
    public final String key;
    public final int mode;
    public final boolean visible;
    public final l8.c_2 callback;

    public SettingsComposable(FormFieldDef owner, Map maps, Map state, String key, String title, boolean enabled, int mode, boolean visible, l8.c_2 callback, int flags) {
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.key = key;
        this.title = title;
        this.enabled = enabled;
        this.mode = mode;
        this.visible = visible;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // Bit 0 of flags is set before w0.x.D, so 10 becomes 11. p1 must be an Integer for the
        // unboxing above, but its value is dropped.
        int flagsChanged = w0.x.D(this.flags | 1);

        FormComponents.renderTextField(this.owner, this.maps, this.state, this.key, this.title, this.enabled, this.mode, this.visible, this.callback, composer, flagsChanged);

        return X7.p_2.a;
    }
}
