package hydration;

import app.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#addCup.
 */
public final class HydrationContinuationA extends ContinuationImpl {
    public Object savedObject1;
    public int labelBits;
    public Continuation mutableState;
    public Object result;

    public final HydrationDashboardManager outer;

    public HydrationContinuationA(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * Sets the sign bit to mark resumption, keeps the label bits, and re-enters addCup with this
     * frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.addCup(this);
    }
}
