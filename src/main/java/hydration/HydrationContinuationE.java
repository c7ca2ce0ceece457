/*
 * Holds the state of a suspended applySettings call, including the Mutex in use and a manager
 * reference. invokeSuspend saves the resumption value, sets the top bit of labelBits with
 * Integer.MIN_VALUE, and re-enters applySettings passing null and this frame.
 */
package hydration;

import app.coroutines.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#applySettings.
 */
public final class HydrationContinuationE extends ContinuationImpl {
    public int labelBits;
    public HydrationDashboardManager savedManager;
    public Object savedObject1;
    public Mutex mutex;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationE(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.applySettings(null, this);
    }
}
