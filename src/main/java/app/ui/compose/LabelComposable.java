/*
 * Stores the arguments for ProgressScreensKt.IconLabel and replays them when invoked with a w0.m_2
 * composer and a boxed Integer.
 */
package app.ui.compose;

import app.ui.screens.ProgressScreensKt;

public final class LabelComposable implements l8.e_2 {
    public final int flags;
    public final int id;
    public final I0.q_2 state;
    public final String text;
    public final long timeout;

    public LabelComposable(int id, String text, long timeout, I0.q_2 state, int flags) {
        this.id = id;
        this.text = text;
        this.timeout = timeout;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // flags gets bit 0 set before w0.x.D, so 4 becomes 5 and 5 stays 5.
        int flagsChanged = w0.x.D(this.flags | 1);
        ProgressScreensKt.IconLabel(this.id, this.text, this.timeout, state, composer, flagsChanged);

        return X7.p_2.a;
    }
}
