/*
 * Stores eight values and, each time invoke runs, passes them in constructor order to
 * SelectMenuKt.selectField. The call also gets the w0.m_2 from the first argument and the value of
 * w0.x.D(7).
 */
package app.stats.ui;

import java.util.ArrayList;

public final class SelectableItemContent implements l8.e_2 {
    public final String label;
    public final int iconRes;
    public final ArrayList items;
    public final l8.c_2 onSelect;
    public final I0.q_2 modifier;
    public final boolean enabled;
    public final Integer badge;
    public final long color;

    public SelectableItemContent(String arg1, int arg2, ArrayList arg3, l8.c_2 arg4, I0.q_2 arg5, boolean arg6, Integer arg7, long arg8, int arg10) {
        super();
        this.label = arg1;
        this.iconRes = arg2;
        this.items = arg3;
        this.onSelect = arg4;
        this.modifier = arg5;
        this.enabled = arg6;
        this.badge = arg7;
        this.color = arg8;
    }

    @Override
    public final Object invoke(Object arg11, Object arg12) {
        w0.m_2 composer = (w0.m_2)arg11;
        ((Integer)arg12).intValue();
        // The constant 7 makes this value independent of the stored fields and equal on every
        // invoke.
        int v7 = w0.x.D(7);
        SelectMenuKt.selectField(this.label, this.iconRes, this.items, this.onSelect, this.modifier, this.enabled, this.badge, this.color, composer, v7);
        return X7.p_2.a;
    }
}
