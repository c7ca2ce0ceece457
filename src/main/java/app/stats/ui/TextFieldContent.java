/*
 * Captures the arguments of one SelectMenuKt.selectButton call and repeats it, with the w0.m_2
 * from the first argument, each time invoke runs. It carries three flag ints that are treated
 * differently at the call.
 */
package app.stats.ui;

public final class TextFieldContent implements l8.e_2 {
    public final String value;
    public final l8.a_2 onClick;
    public final I0.q_2 modifier;
    public final String label;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final boolean isError;
    public final boolean isFocused;
    /**
     * May be null, and is forwarded as such.
     */
    public final Integer maxLines;
    public final long textStyle;
    public final E1.m_2 layoutDirection;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    public TextFieldContent(String arg1, l8.a_2 arg2, I0.q_2 arg3, String arg4, boolean arg5, boolean arg6, boolean arg7, boolean arg8, boolean arg9, Integer arg10, long arg11, E1.m_2 arg13, int arg14, int arg15, int arg16) {
        super();
        this.value = arg1;
        this.onClick = arg2;
        this.modifier = arg3;
        this.label = arg4;
        this.enabled = arg5;
        this.readOnly = arg6;
        this.singleLine = arg7;
        this.isError = arg8;
        this.isFocused = arg9;
        this.maxLines = arg10;
        this.textStyle = arg11;
        this.layoutDirection = arg13;
        this.changedFlags = arg14;
        this.changedFlags2 = arg15;
        this.defaultFlags = arg16;
    }

    @Override
    public final Object invoke(Object arg18, Object arg19) {
        w0.m_2 composer = (w0.m_2)arg18;
        ((Integer)arg19).intValue();
        // changedFlags gets its lowest bit forced before w0.x.D, changedFlags2 goes to w0.x.D
        // unchanged, and defaultFlags is passed raw as the last argument. For example,
        // changedFlags 4 and changedFlags2 4 give D(5) and D(4).
        int v21 = w0.x.D(this.changedFlags | 1);
        int v1 = w0.x.D(this.changedFlags2);
        SelectMenuKt.selectButton(this.value, this.onClick, this.modifier, this.label, this.enabled, this.readOnly, this.singleLine, this.isError, this.isFocused, this.maxLines, this.textStyle, this.layoutDirection, composer, v21, v1, this.defaultFlags);
        return X7.p_2.a;
    }
}
