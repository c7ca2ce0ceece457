/*
 * Holds the arguments of one UiUtils.PercentProgressRing call, led by a float progress, and
 * repeats the call each time invoke runs with a w0.m_2. changedFlags reaches w0.x.D with its
 * lowest bit set, and defaultFlags is forwarded unchanged as the final argument.
 */
package app.stats.ui;

import app.ui.screens.UiUtils;

public final class ProgressIndicatorContent implements l8.e_2 {
    public final float progress;
    public final I0.q_2 modifier;
    public final float strokeWidth;
    public final float radius;
    public final boolean isEnabled;
    public final long startColor;
    public final long endColor;
    public final long backgroundColor;
    public final V0.e_2 brush;
    public final int changedFlags;
    public final int defaultFlags;

    public ProgressIndicatorContent(float arg1, I0.q_2 arg2, float arg3, float arg4, boolean arg5, long arg6, long arg8, long arg10, V0.e_2 arg12, int arg13, int arg14) {
        super();
        this.progress = arg1;
        this.modifier = arg2;
        this.strokeWidth = arg3;
        this.radius = arg4;
        this.isEnabled = arg5;
        this.startColor = arg6;
        this.endColor = arg8;
        this.backgroundColor = arg10;
        this.brush = arg12;
        this.changedFlags = arg13;
        this.defaultFlags = arg14;
    }

    @Override
    public final Object invoke(Object arg11, Object arg12) {
        w0.m_2 composer = (w0.m_2)arg11;
        ((Integer)arg12).intValue();
        // ORing in 1 always sets the lowest bit, e.g. changedFlags 0 gives D(1) and 6 gives D(7).
        int v12 = w0.x.D(this.changedFlags | 1);
        UiUtils.PercentProgressRing(this.progress, this.modifier, this.strokeWidth, this.radius, this.isEnabled, this.startColor, this.endColor, this.backgroundColor, this.brush, composer, v12, this.defaultFlags);
        return X7.p_2.a;
    }
}
