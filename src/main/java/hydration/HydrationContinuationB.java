/*
 * Holds the state of a suspended addCustomCup call, including a saved continuation and a saved
 * int. On resumption, invokeSuspend stores the incoming value in result, sets bit 31 of labelBits
 * and calls addCustomCup again with 0 and this frame.
 */
package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#addCustomCup.
 */
public final class HydrationContinuationB extends ContinuationImpl {
    public Object savedObject1;
    public Continuation savedContinuation;
    public int labelBits;
    public int savedInt1;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationB(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.addCustomCup(0, this);
    }
}
