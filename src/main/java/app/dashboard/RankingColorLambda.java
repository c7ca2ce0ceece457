/*
 * Invocable that holds two color longs and, when called, draws CompetitionScreen.PrizeTitles with
 * them and the w0.m_2 argument.
 */
package app.dashboard;

import X7.p_2;
import w0.x;

public final class RankingColorLambda implements l8.e_2 {
    public final long $startColor;
    public final long $endColor;

    public RankingColorLambda(long j, long j2, int i) {
        this.$startColor = j;
        this.$endColor = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 composer = (w0.m_2) obj;
        ((Number) obj2).intValue();
        // x.D receives 7 here, unlike the 1 passed by several sibling callables.
        CompetitionScreen.PrizeTitles(this.$startColor, this.$endColor, composer, x.D(7));
        return p_2.a;
    }
}
