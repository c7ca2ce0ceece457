/*
 * Saved state for ActivitySyncContinuation.proceed. On resume, invokeSuspend keeps the delivered
 * value in lastValue, sets the sign bit of stateFlags and calls proceed on the parent with a null
 * request and this object.
 */
package app.sync2;

import app.request.SyncRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link ActivitySyncContinuation#proceed}.
 */
public final class SyncStepThree extends ContinuationImpl {

    public SyncStepThree(ActivitySyncContinuation parent, ContinuationImpl continuation) {
        super(continuation);
        this.parent = parent;
    }

    public final ActivitySyncContinuation parent;
    public int stateFlags;
    public Object lastValue;

    public ActivitySyncContinuation owner;
    public SyncRequest request;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastValue = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return parent.proceed(null, this);
    }
}
