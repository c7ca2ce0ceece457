/*
 * Holds the state of a suspended loadDashboardState call, with one saved object and a String key.
 * invokeSuspend stores the resumption value in result, ORs Integer.MIN_VALUE into labelBits, and
 * calls loadDashboardState with null and this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#loadDashboardState.
 */
public final class HydrationContinuationK extends ContinuationImpl {
    public Object savedObject1;
    public String key;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationK(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.loadDashboardState(null, this);
    }
}
