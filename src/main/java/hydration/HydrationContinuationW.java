/*
 * Holds the state of a suspended publishState call. It keeps a DashboardState, a ReminderAction, a
 * MutableStateFlow, four ints and six objects. invokeSuspend stores the resumption value, sets the
 * sign bit of labelBits, and re-enters publishState with null and this frame.
 */
package hydration;

import flow.MutableStateFlow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state of HydrationDashboardManager#publishState.
 */
public final class HydrationContinuationW extends ContinuationImpl {
    public Object savedObject1;
    public int savedInt1;
    public int savedInt2;
    public int savedInt3;
    public int savedInt4;
    public Object savedObject2;
    public Object savedObject3;
    public Object savedObject4;
    /**
     * Here mutableState is a MutableStateFlow, while the addCup frame has a Continuation-typed
     * field with the same name.
     */
    public MutableStateFlow mutableState;
    public Object savedObject5;
    public Object savedObject6;
    public Object result;
    public int labelBits;
    public DashboardState dashboardState;
    public ReminderAction reminderAction;

    public final HydrationDashboardManager outer;

    public HydrationContinuationW(HydrationDashboardManager outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.outer.publishState(null, this);
    }
}
