/*
 * Holds the state of a suspended updateStreak call, with a manager reference and a String key.
 * invokeSuspend keeps the resumption value in result, ORs Integer.MIN_VALUE into labelBits, and
 * calls updateStreak again with this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#updateStreak.
 */
public final class HydrationContinuationF extends ContinuationImpl {
    public int labelBits;
    public HydrationDashboardManager savedManager;
    public String key;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationF(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.updateStreak(this);
    }
}
