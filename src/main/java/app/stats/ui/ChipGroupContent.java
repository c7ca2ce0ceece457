/*
 * Captures seventeen values at construction and, each time invoke runs, passes them unchanged and
 * in constructor order to AppUtils.BarChartSection. The call also gets the first argument cast to
 * w0.m_2 and the value of w0.x.D(1). The second argument is only unboxed, and its value never
 * reaches the call.
 */
package app.stats.ui;

import app.util.shared.AppUtils;

import java.util.List;

public final class ChipGroupContent implements l8.e_2 {
    public final List items;
    public final long id;
    public final Float selectedValue;
    public final String title;
    public final List options;
    public final boolean enabled;
    public final boolean selected;
    public final String subtitle;
    public final X7.h_2 shape;
    public final l8.c_2 onClick;
    public final l8.c_2 onLongClick;
    public final l8.a_2 onDismiss;
    public final l8.a_2 onConfirm;
    public final l8.a_2 onCancel;
    public final String hint;
    public final l8.c_2 onChange;
    public final I0.q_2 modifier;

    public ChipGroupContent(List arg1, long arg2, Float arg4, String arg5, List arg6, boolean arg7, boolean arg8, String arg9, X7.h_2 arg10, l8.c_2 arg11, l8.c_2 arg12, l8.a_2 arg13, l8.a_2 arg14, l8.a_2 arg15, String arg16, l8.c_2 arg17, I0.q_2 arg18, int arg19) {
        super();
        this.items = arg1;
        this.id = arg2;
        this.selectedValue = arg4;
        this.title = arg5;
        this.options = arg6;
        this.enabled = arg7;
        this.selected = arg8;
        this.subtitle = arg9;
        this.shape = arg10;
        this.onClick = arg11;
        this.onLongClick = arg12;
        this.onDismiss = arg13;
        this.onConfirm = arg14;
        this.onCancel = arg15;
        this.hint = arg16;
        this.onChange = arg17;
        this.modifier = arg18;
    }

    /**
     * Throws ClassCastException if the first argument is not a w0.m_2. It throws
     * ClassCastException or NullPointerException if the second is not a non-null Integer, and
     * either failure happens before BarChartSection is called.
     */
    @Override
    public final Object invoke(Object arg20, Object arg21) {
        w0.m_2 composer = (w0.m_2)arg20;
        ((Integer)arg21).intValue();
        // The input to w0.x.D is the constant 1, so this value is the same on every invoke and
        // ignores the stored fields.
        int v15 = w0.x.D(1);
        AppUtils.BarChartSection(this.items, this.id, this.selectedValue, this.title, this.options, this.enabled, this.selected, this.subtitle, this.shape, this.onClick, this.onLongClick, this.onDismiss, this.onConfirm, this.onCancel, this.hint, this.onChange, this.modifier, composer, v15);
        // X7.p_2.a is returned whatever BarChartSection did.
        return X7.p_2.a;
    }
}
