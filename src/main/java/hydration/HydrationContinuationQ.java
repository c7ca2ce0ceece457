/*
 * Holds the state of a suspended publishDashboard call, the largest frame here. It carries a
 * DailyHydration, a StreakStats, a Map, four ints, a long and eight plain objects. invokeSuspend
 * stores the resumption value, sets the sign bit of labelBits, and calls publishDashboard(this).
 */
package hydration;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#publishDashboard.
 */
public final class HydrationContinuationQ extends ContinuationImpl {
    public Object savedObject1;
    public Object savedObject2;
    public int savedInt1;
    public Object savedObject3;
    public int savedInt2;
    public DailyHydration daily;
    public StreakStats streak;
    public int savedInt3;
    public Object savedObject4;
    public Object savedObject5;
    public Object savedObject6;
    public Map savedMap;
    public int savedInt4;
    public long savedLong1;
    public Object savedObject7;
    public Object savedObject8;
    public Object result;
    /**
     * Example: a stored label of 3 becomes 3 | 0x80000000 = -2147483645 after invokeSuspend, and
     * the low bits still read 3.
     */
    public int labelBits;

    public final HydrationDashboardManager outer;

    public HydrationContinuationQ(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.publishDashboard(this);
    }
}
