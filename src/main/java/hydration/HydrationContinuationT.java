/*
 * Holds the state of a suspended removeLastCup call, which is a saved object and a saved
 * continuation. On resumption invokeSuspend keeps the incoming value in result, sets bit 31 of
 * labelBits, and re-enters removeLastCup with this frame.
 */
package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#removeLastCup.
 */
public final class HydrationContinuationT extends ContinuationImpl {
    public int labelBits;
    public Object savedObject1;
    public Continuation savedContinuation;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationT(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.removeLastCup(this);
    }
}
