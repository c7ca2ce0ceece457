/*
 * Holds the state of a suspended getCupsLog call, including a String key and a saved long.
 * invokeSuspend records the resumption value, sets bit 31 of labelBits, and re-enters getCupsLog
 * with null and this frame.
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#getCupsLog.
 */
public final class HydrationContinuationI extends ContinuationImpl {
    public int labelBits;
    public String key;
    public long savedLong1;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationI(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.getCupsLog(null, this);
    }
}
