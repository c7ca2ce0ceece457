/*
 * Stores the arguments for FormComponents.renderMultiField and replays them in the same order,
 * with a w0.m_2 composer cast from p0, whenever invoke runs. p1 must be a boxed Integer, but its
 * value is unused.
 */
package app.ui.compose;

import fields.FormComponents;
import app.form.FormFieldDef;

import java.util.Map;

public final class OptionsComposable implements l8.e_2 {
    public final FormFieldDef owner;
    public final Map maps;
    public final Map state;
    public final Map extras;
    public final Map actions;
    public final boolean enabled;
    public final l8.e_2 content;
    public final l8.c_2 onFirst;
    public final l8.c_2 onSecond;
    public final int flags;

    public OptionsComposable(FormFieldDef owner, Map maps, Map state, Map extras, Map actions, boolean enabled, l8.e_2 content, l8.c_2 onFirst, l8.c_2 onSecond, int flags) {
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.extras = extras;
        this.actions = actions;
        this.enabled = enabled;
        this.content = content;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // Sets bit 0 of flags before w0.x.D, so 0 becomes 1 and 7 stays 7.
        int flagsChanged = w0.x.D(this.flags | 1);
        FormComponents.renderMultiField(this.owner, this.maps, this.state, this.extras, this.actions, this.enabled, this.content, this.onFirst, this.onSecond, composer, flagsChanged);

        return X7.p_2.a;
    }
}
