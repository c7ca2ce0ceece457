/*
 * Stores seven values plus two flag ints and, each time invoke runs, forwards them with the w0.m_2
 * from the first argument to ComposeHelpers.ZIndexedBox. changedFlags passes through w0.x.D with
 * its lowest bit set, and extraFlags goes last, unchanged.
 */
package app.stats.ui;

import app.util.shared.ComposeHelpers;

public final class SegmentedLayoutContent implements l8.e_2 {
    public final long startTime;
    public final float height;
    public final I0.h_2 alignment;
    public final float width;
    public final float padding;
    public final I0.q_2 modifier;
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Not combined with anything; it reaches ZIndexedBox exactly as given to the constructor.
     */
    public final int extraFlags;

    public SegmentedLayoutContent(long arg1, float arg3, I0.h_2 arg4, float arg5, float arg6, I0.q_2 arg7, boolean arg8, int arg9, int arg10) {
        super();
        this.startTime = arg1;
        this.height = arg3;
        this.alignment = arg4;
        this.width = arg5;
        this.padding = arg6;
        this.modifier = arg7;
        this.enabled = arg8;
        this.changedFlags = arg9;
        this.extraFlags = arg10;
    }

    @Override
    public final Object invoke(Object arg9, Object arg10) {
        w0.m_2 composer = (w0.m_2)arg9;
        ((Integer)arg10).intValue();
        // For example, changedFlags 0x30 is sent as D(0x31) and 0x31 stays D(0x31).
        int v10 = w0.x.D(this.changedFlags | 1);
        ComposeHelpers.ZIndexedBox(this.startTime, this.height, this.alignment, this.width, this.padding, this.modifier, this.enabled, composer, v10, this.extraFlags);
        return X7.p_2.a;
    }
}
