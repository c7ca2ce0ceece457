/*
 * Holds the state of a suspended addCupsAndPublish call: a saved object, a saved int and a saved
 * continuation. On resumption invokeSuspend keeps the incoming value in result, sets bit 31 of
 * labelBits, and calls addCupsAndPublish(0, this).
 */
package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#addCupsAndPublish.
 */
public final class HydrationContinuationX extends ContinuationImpl {
    public Object savedObject1;
    public int savedInt1;
    public Continuation savedContinuation;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationX(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.addCupsAndPublish(0, this);
    }
}
