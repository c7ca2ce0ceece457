/*
 * Saved state for EventListViewModel.loadEvents. On resume, invokeSuspend records the value in
 * lastValue, sets the sign bit of stateFlags and re-enters the static loadEvents with the parent,
 * 0, false and this object as the continuation.
 */
package eventlist;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link EventListViewModel#loadEvents}.
 */
public final class EventSuspendState extends ContinuationImpl {

    public EventSuspendState(EventListViewModel parent, ContinuationImpl $completion) {
        super($completion);
        this.parent = parent;
    }

    public final EventListViewModel parent;
    public Object lastValue;
    public int resumeLabel;
    public boolean isSuspended;

    public EventListViewModel owner;
    public int stateFlags;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.lastValue = $result;
        this.stateFlags |= Integer.MIN_VALUE;
        return EventListViewModel.loadEvents(parent, 0, false, this);
    }
}
