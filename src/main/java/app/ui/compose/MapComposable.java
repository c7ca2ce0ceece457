/*
 * Deferred call to one of two renderers, with fields stored as Object and cast back per kind.
 * Kinds 0 and 1 rebuild the FormFieldDef arguments and call FormComponents.renderFieldWithOptions.
 * Any other kind, including the 2 set by the HeartRateState constructor, calls
 * SharedUtilsKt.renderInfoCard. onFirst and onSecond keep their l8.c_2 type and reach either
 * renderer unchanged, and the result is always X7.p_2.a.
 */
package app.ui.compose;

import app.ui.controls.HeartRateState;
import app.factories.SharedUtilsKt;
import fields.FormComponents;
import app.form.FormFieldDef;

import java.util.Map;

public final class MapComposable implements l8.e_2 {
    public final Object owner;
    public final Object maps;
    public final Object state;
    public final Object extras;
    public final Object actions;
    public final Object content;
    public final l8.c_2 onFirst;
    public final l8.c_2 onSecond;
    public final int kind;
    public final int flags;

    public MapComposable(FormFieldDef owner, Map maps, Map state, Map extras, Map actions, l8.e_2 content, l8.c_2 onFirst, l8.c_2 onSecond, int flags, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.extras = extras;
        this.actions = actions;
        this.content = content;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.flags = flags;
    }

    /**
     * Fields are filled in a different order from the parameters. actions takes the last l8.a_2
     * and content takes the I0.q_2, which match the positions where invoke passes them to
     * renderInfoCard.
     */
    public MapComposable(HeartRateState owner, l8.a_2 maps, l8.a_2 state, l8.a_2 extras,
                         l8.c_2 onFirst, l8.c_2 onSecond, l8.a_2 actions, I0.q_2 content, int flags) {
        this.kind = 2;
        this.owner = owner;
        this.maps = maps;
        this.state = state;
        this.extras = extras;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.actions = actions;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        I0.q_2 modifier;
        int flagsChanged;

        switch (this.kind) {
            case 0:
                FormFieldDef owner = (FormFieldDef) this.owner;
                Map maps = (Map) this.maps;
                Map state = (Map) this.state;
                Map extras = (Map) this.extras;
                Map optionGroups = (Map) this.actions;
                l8.e_2 content = (l8.e_2) this.content;

                w0.m_2 composer = (w0.m_2) p0;
                ((Integer) p1).intValue();
                // Every branch sets bit 0 of flags before w0.x.D, so 8 becomes 9. p1 is unboxed,
                // which throws for a non-Integer, and is then ignored.
                flagsChanged = w0.x.D(this.flags | 1);

                FormComponents.renderFieldWithOptions(owner, maps, state, extras, optionGroups, content, this.onFirst, this.onSecond, composer, flagsChanged);
                break;
            case 1:
                FormFieldDef owner2 = (FormFieldDef) this.owner;
                Map maps2 = (Map) this.maps;
                Map state2 = (Map) this.state;
                Map extras2 = (Map) this.extras;
                Map optionGroups2 = (Map) this.actions;
                l8.e_2 content2 = (l8.e_2) this.content;

                w0.m_2 composer2 = (w0.m_2) p0;
                ((Integer) p1).intValue();
                flagsChanged = w0.x.D(this.flags | 1);

                // This is the same call as kind 0, so the two kinds differ only in the stored kind
                // value, not in what is rendered.
                FormComponents.renderFieldWithOptions(owner2, maps2, state2, extras2, optionGroups2, content2, this.onFirst, this.onSecond, composer2, flagsChanged);
                break;
            default:
                HeartRateState owner3 = (HeartRateState) this.owner;
                l8.a_2 maps3 = (l8.a_2) this.maps;
                l8.a_2 state3 = (l8.a_2) this.state;
                l8.a_2 extras3 = (l8.a_2) this.extras;
                l8.a_2 optionGroups3 = (l8.a_2) this.actions;
                // Here content holds the I0.q_2, which is passed as the modifier argument. actions
                // supplies the l8.a_2 that renderInfoCard receives seventh.
                modifier = (I0.q_2) this.content;

                w0.m_2 composer3 = (w0.m_2) p0;
                ((Integer) p1).intValue();
                flagsChanged = w0.x.D(this.flags | 1);

                SharedUtilsKt.renderInfoCard(owner3, maps3, state3, extras3, onFirst, onSecond, optionGroups3, modifier, composer3, flagsChanged);
                break;
        }
        return X7.p_2.a;
    }
}
