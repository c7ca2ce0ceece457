/*
 * Holds the state of a suspended buildWeeklyState call, with a DailyHydration, two saved ints and
 * three saved objects. On resumption invokeSuspend stores the incoming value in result, sets the
 * sign bit of labelBits, and calls buildWeeklyState again with 0 and this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#buildWeeklyState.
 */
public final class HydrationContinuationZ extends ContinuationImpl {
    public Object savedObject1;
    public Object savedObject2;
    public Object savedObject3;
    public int savedInt1;
    public int savedInt2;
    public DailyHydration daily;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationZ(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.buildWeeklyState(0, this);
    }
}
