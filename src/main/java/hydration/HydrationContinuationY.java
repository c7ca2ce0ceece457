/*
 * Holds the state of a suspended buildMonthlyState call, with a DailyHydration, a saved int and
 * three saved objects. invokeSuspend records the resumption value, ORs Integer.MIN_VALUE into
 * labelBits, and re-enters buildMonthlyState with 0 and this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#buildMonthlyState.
 */
public final class HydrationContinuationY extends ContinuationImpl {
    public Object savedObject1;
    public Object savedObject2;
    public int savedInt1;
    public Object savedObject3;
    public DailyHydration daily;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationY(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.buildMonthlyState(0, this);
    }
}
