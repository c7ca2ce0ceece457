/*
 * Holds the state of a suspended shouldSendReminder call: a saved object, a saved continuation and
 * a saved long. On resumption invokeSuspend keeps the incoming value in result, sets the sign bit
 * of labelBits, and calls shouldSendReminder again with this frame.
 */
package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#shouldSendReminder.
 */
public final class HydrationContinuationM extends ContinuationImpl {
    public Object savedObject1;
    public Continuation savedContinuation;
    public long savedLong1;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationM(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.shouldSendReminder(this);
    }
}
