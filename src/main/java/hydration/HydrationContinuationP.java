/*
 * Holds the state of a suspended syncStreak call, which is a saved object and a saved
 * continuation. invokeSuspend records the resumption value, sets bit 31 of labelBits so the value
 * turns negative, and re-enters syncStreak with this frame.
 */
package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#syncStreak.
 */
public final class HydrationContinuationP extends ContinuationImpl {
    public Object savedObject1;
    public Continuation savedContinuation;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationP(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.syncStreak(this);
    }
}
