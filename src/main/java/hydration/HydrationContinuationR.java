/*
 * Holds the state of a suspended refreshSettingsState call, with the Mutex in use and a manager
 * reference. invokeSuspend saves the resumption value in result, ORs Integer.MIN_VALUE into
 * labelBits, and calls refreshSettingsState again with this frame.
 */
package hydration;

import app.coroutines.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#refreshSettingsState.
 */
public final class HydrationContinuationR extends ContinuationImpl {
    public Mutex mutex;
    public int labelBits;
    public HydrationDashboardManager savedManager;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationR(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.refreshSettingsState(this);
    }
}
