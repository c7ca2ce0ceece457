/*
 * Holds the state of a suspended addCupsCount call, which is a manager reference and one saved
 * int. Resuming stores the value in result and sets the sign bit of labelBits, so a label of 2
 * becomes -2147483646, then calls addCupsCount(0, this).
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#addCupsCount.
 */
public final class HydrationContinuationD extends ContinuationImpl {
    public int labelBits;
    public HydrationDashboardManager savedManager;
    public int savedInt1;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationD(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.addCupsCount(0, this);
    }
}
