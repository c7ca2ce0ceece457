/*
 * Keeps the saved fields and resume point of ActivitySyncContinuation.resume across a suspension.
 * When resumed, invokeSuspend records the delivered value, flags the state, then calls resume
 * again with null for every data argument and this object as the continuation.
 */
package app.sync2;

import app.core.SyncCursor;
import app.core.SyncResponse;
import app.fetch.FetchContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link ActivitySyncContinuation#resume}.
 */
public final class SyncStepOne extends ContinuationImpl {

    public SyncStepOne(ActivitySyncContinuation parent, ContinuationImpl continuation) {
        super(continuation);
        this.parent = parent;
    }

    public final ActivitySyncContinuation parent;
    public int stateFlags;
    public Object lastValue;

    public int resumeLabel;
    public ActivitySyncContinuation owner;
    public app.fetch.SyncConfig config;
    public FetchContext session;
    public SyncCursor cursor;

    public SyncResponse response;
    public app.image.ImageRequest request;
    public Object resultValue;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the other bits of stateFlags stay
        // as they were.
        this.stateFlags |= Integer.MIN_VALUE;
        return ActivitySyncContinuation.resume(parent, null, null, null, null, null, null, this);
    }
}
