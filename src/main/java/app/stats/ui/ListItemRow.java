/*
 * Replays HomeScreenContent.showPublisherList with six stored values whenever invoke runs. The
 * call also gets the w0.m_2 taken from the first argument and the value of w0.x.D(0x181).
 */
package app.stats.ui;

import java.util.List;

import app.factories.HomeScreenContent;

public final class ListItemRow implements l8.e_2 {
    public final List items;
    public final String title;
    public final l8.c_2 onClick;
    public final long color;
    public final I0.q_2 modifier;
    public final long textColor;

    public ListItemRow(List arg1, String arg2, l8.c_2 arg3, long arg4, I0.q_2 arg6, long arg7, int arg9) {
        super();
        this.items = arg1;
        this.title = arg2;
        this.onClick = arg3;
        this.color = arg4;
        this.modifier = arg6;
        this.textColor = arg7;
    }

    @Override
    public final Object invoke(Object arg11, Object arg12) {
        w0.m_2 composer = (w0.m_2)arg11;
        ((Integer)arg12).intValue();
        // The input 0x181 is a constant, so this value is the same for every invoke and every
        // instance.
        int v12 = w0.x.D(0x181);
        HomeScreenContent.showPublisherList(this.items, this.title, this.onClick, this.color, this.modifier, this.textColor, composer, v12);
        return X7.p_2.a;
    }
}
