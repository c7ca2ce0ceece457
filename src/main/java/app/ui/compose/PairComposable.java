/*
 * Deferred call taking two strings and an I0.q_2. Mode 0 passes them to
 * ProgressScreensKt.GoalCard, any other mode to ComponentsKt.showInfoRow, in both cases with the
 * composer cast from p0.
 */
package app.ui.compose;

import app.ui.screens.ComponentsKt;
import app.ui.screens.ProgressScreensKt;

public final class PairComposable implements l8.e_2 {
    public final I0.q_2 state;
    public final int mode;
    public final String first;
    public final String second;

    public PairComposable(int flags, int mode, I0.q_2 state, String first, String second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.state = state;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        int i = this.mode;
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // Both branches pass w0.x.D of the constant 1, so the changed value never depends on the
        // instance.
        switch (i) {
            case 0:
                int flagsChanged = w0.x.D(1);
                ProgressScreensKt.GoalCard(this.first, this.second, state, composer, flagsChanged);
                break;
            default:
                int flagsChanged2 = w0.x.D(1);
                ComponentsKt.showInfoRow(this.first, this.second, state, composer, flagsChanged2);
                break;
        }
        return X7.p_2.a;
    }
}
