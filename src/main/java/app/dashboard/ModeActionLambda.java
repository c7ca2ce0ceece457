/*
 * Invocable shared by three drawing calls, picked by type: 0 draws CompetitionScreen.TrophyCard, 1
 * draws HeartRateScreensKt.HeartIcon, and any other value calls Z0.c_2.q. The captured target is
 * cast per case: to I0.q_2 for the first two and to l8.e_2 for the last. It must therefore match
 * the constructor that set the type.
 */
package app.dashboard;

import I0.q_2;
import X7.p_2;
import app.heartrate2.HeartRateScreensKt;
import w0.x;

public final class ModeActionLambda implements l8.e_2 {
    public final int type;
    public final Object target;
    public final boolean enabled;

    /**
     * Takes the case from type and stores a q_2 as target; the first int is not stored. Any type
     * other than 0 or 1 sends this q_2 target to the default branch, which casts it to l8.e_2.
     */
    public ModeActionLambda(int i, int type, q_2 modifier, boolean z) {
        this.type = type;
        this.target = modifier;
        this.enabled = z;
    }

    /**
     * Always selects the default branch with a nested l8.e_2 as target; the trailing int is not
     * stored.
     */
    public ModeActionLambda(boolean z, l8.e_2 content, int i) {
        this.type = 2;
        this.enabled = z;
        this.target = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        switch (this.type) {
            case 0:
                w0.m_2 composer = (w0.m_2) obj;
                ((Number) obj2).intValue();
                CompetitionScreen.TrophyCard((q_2) this.target, this.enabled, composer, x.D(1));
                return p_2.a;
            case 1:
                w0.m_2 composer2 = (w0.m_2) obj;
                ((Number) obj2).intValue();
                HeartRateScreensKt.HeartIcon((q_2) this.target, this.enabled, composer2, x.D(1));
                return p_2.a;
            default:
                w0.m_2 composer3 = (w0.m_2) obj;
                ((Number) obj2).intValue();
                changedFlags = x.D(1);
                // Here enabled comes first and the nested callable second, the reverse of the
                // target-first order in the other two branches.
                Z0.c_2.q(this.enabled, (l8.e_2) this.target, composer3, changedFlags);
                return p_2.a;
        }
    }
}
