/*
 * Holds the state of a suspended saveAndSyncSettings call, with a manager reference and three
 * saved objects. invokeSuspend records the resumption value, makes labelBits negative by OR-ing in
 * Integer.MIN_VALUE, and calls saveAndSyncSettings with null and this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#saveAndSyncSettings.
 */
public final class HydrationContinuationU extends ContinuationImpl {
    public HydrationDashboardManager savedManager;
    public Object savedObject1;
    public Object savedObject2;
    public Object savedObject3;
    public int labelBits;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationU(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.saveAndSyncSettings(null, this);
    }
}
