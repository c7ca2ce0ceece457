/*
 * Keeps the saved fields of ActivitySyncContinuation.execute across a suspension. When resumed,
 * invokeSuspend stores the value in resultValue, flags stateFlags and re-enters execute on the
 * parent instance with five nulls and this object as the continuation.
 */
package app.sync2;

import app.core.SyncCursor;
import app.core.SyncResponse;
import app.fetch.FetchContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state of {@link ActivitySyncContinuation#execute}.
 */
public final class SyncStepTwo extends ContinuationImpl {

    public SyncStepTwo(ActivitySyncContinuation parent, ContinuationImpl continuation) {
        super(continuation);
        this.parent = parent;
    }

    public final ActivitySyncContinuation parent;
    public int stateFlags;

    public Object payload;
    public int resumeLabel;
    public ActivitySyncContinuation owner;
    public app.fetch.SyncConfig config;
    public FetchContext session;
    public SyncCursor cursor;
    public SyncResponse response;
    public Object resultValue;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Only the sign bit is added, and the lower bits are kept.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.parent.execute(null, null, null, null, null, this);
    }
}
