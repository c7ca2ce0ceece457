/*
 * Invocable that keeps one boolean and, when called with a w0.m_2 and a number, draws
 * CompetitionScreen.StatusPing with that flag and returns p_2.a.
 */
package app.dashboard;

import X7.p_2;
import w0.x;

public final class BooleanActionLambda implements l8.e_2 {
    public final boolean $isConnected;

    /**
     * The int argument is not stored.
     */
    public BooleanActionLambda(int i, boolean z) {
        this.$isConnected = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 composer = (w0.m_2) obj;
        ((Number) obj2).intValue();
        CompetitionScreen.StatusPing(this.$isConnected, composer, x.D(1));
        return p_2.a;
    }
}
