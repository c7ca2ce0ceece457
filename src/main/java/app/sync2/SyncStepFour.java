/*
 * Saved state for SyncRequest.process, whose parent is the SyncRequest itself while owner is an
 * ActivitySyncContinuation. On resume it stores the value, sets the sign bit of stateFlags and
 * calls process(null, this) again.
 */
package app.sync2;

import app.request.SyncRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link SyncRequest#process}.
 */
public final class SyncStepFour extends ContinuationImpl {

    public SyncStepFour(SyncRequest parent, ContinuationImpl continuation) {
        super(continuation);
        this.parent = parent;
    }

    public final SyncRequest parent;
    public int stateFlags;
    public Object lastValue;

    public ActivitySyncContinuation owner;
    public SyncRequest request;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.process(null, this);
    }
}
