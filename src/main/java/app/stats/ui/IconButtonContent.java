/*
 * Replays one AppUtils.LoadingIcon call with seven captured values whenever invoke runs. The call
 * also gets the w0.m_2 from the first argument and the value of w0.x.D(1).
 */
package app.stats.ui;

import app.util.shared.AppUtils;

public final class IconButtonContent implements l8.e_2 {
    public final IconSpec icon;
    public final String label;
    public final float size;
    public final long duration;
    public final boolean enabled;
    public final l8.a_2 onClick;
    public final l8.a_2 onLongClick;

    public IconButtonContent(IconSpec arg1, String arg2, float arg3, long arg4, boolean arg6, l8.a_2 arg7, l8.a_2 arg8, int arg9) {
        super();
        this.icon = arg1;
        this.label = arg2;
        this.size = arg3;
        this.duration = arg4;
        this.enabled = arg6;
        this.onClick = arg7;
        this.onLongClick = arg8;
    }

    @Override
    public final Object invoke(Object arg11, Object arg12) {
        w0.m_2 composer = (w0.m_2)arg11;
        ((Integer)arg12).intValue();
        // The input to w0.x.D is the constant 1, so this value never depends on the stored fields.
        int v12 = w0.x.D(1);
        AppUtils.LoadingIcon(this.icon, this.label, this.size, this.duration, this.enabled, this.onClick, this.onLongClick, composer, v12);
        return X7.p_2.a;
    }
}
