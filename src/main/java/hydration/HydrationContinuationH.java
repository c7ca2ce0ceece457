/*
 * Holds the state of a suspended loadHistory call: three saved objects, a saved long and a String
 * key. Resuming puts the incoming value in result and sets the sign bit of labelBits while its low
 * bits stay unchanged, then calls loadHistory(this).
 */
package hydration;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#loadHistory.
 */
public final class HydrationContinuationH extends ContinuationImpl {
    public Object savedObject1;
    public Object savedObject2;
    public long savedLong1;
    public Object savedObject3;
    public int labelBits;
    public Object result;
    public String key;

    public final HydrationDashboardManager outer;

    public HydrationContinuationH(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.loadHistory(this);
    }
}
