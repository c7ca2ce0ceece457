/*
 * Stores the arguments of one ThemedButtonKt.themedButton call, including two E0.e_2 slots and an
 * l8.e_2 content. It repeats the call with the w0.m_2 from invoke's first argument.
 */
package app.stats.ui;

import controls.ThemedButtonKt;

public final class ThemedButtonContent implements l8.e_2 {
    public final int style;
    public final Pair2 shape;
    public final long color;
    public final l8.c_2 onClick;
    public final E0.e_2 leadingContent;
    public final E0.e_2 trailingContent;
    public final String text;
    public final String contentDescription;
    public final I0.q_2 modifier;
    public final l8.e_2 content;
    public final int changedFlags;

    public ThemedButtonContent(int arg1, Pair2 arg2, long arg3, l8.c_2 arg5, E0.e_2 arg6, E0.e_2 arg7, String arg9, String arg10, I0.q_2 arg11, l8.e_2 arg12, int arg13) {
        super();
        this.style = arg1;
        this.shape = arg2;
        this.color = arg3;
        this.onClick = arg5;
        this.leadingContent = arg6;
        this.trailingContent = arg7;
        this.text = arg9;
        this.contentDescription = arg10;
        this.modifier = arg11;
        this.content = arg12;
        this.changedFlags = arg13;
    }

    @Override
    public final Object invoke(Object arg11, Object arg12) {
        w0.m_2 composer = (w0.m_2)arg11;
        ((Integer)arg12).intValue();
        // Only changedFlags is forwarded, with its lowest bit forced, e.g. 0x10 becomes 0x11; no
        // separate default-flags argument is passed.
        int v12 = w0.x.D(this.changedFlags | 1);
        ThemedButtonKt.themedButton(this.style, this.shape, this.color, this.onClick, this.leadingContent, this.trailingContent, this.text, this.contentDescription, this.modifier, this.content, composer, v12);
        return X7.p_2.a;
    }
}
