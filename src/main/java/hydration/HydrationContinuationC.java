/*
 * Holds the state of a suspended addDefaultCup call, with a manager reference in savedManager.
 * invokeSuspend records the resumption value, makes labelBits negative by OR-ing in
 * Integer.MIN_VALUE, and re-enters addDefaultCup with this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#addDefaultCup.
 */
public final class HydrationContinuationC extends ContinuationImpl {
    public HydrationDashboardManager savedManager;
    public Object result;
    public int labelBits;

    public final HydrationDashboardManager outer;

    public HydrationContinuationC(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.addDefaultCup(this);
    }
}
