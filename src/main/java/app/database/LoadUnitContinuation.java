/*
 * Resume record for HeartRateSyncRepository.ingestMeasurements, with a repository slot and one
 * object slot. Resuming records the result, sets the top bit of label and calls ingestMeasurements
 * again on the bound repository with this continuation.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadUnitContinuation extends ContinuationImpl {
    public HeartRateSyncRepository L$0;
    public Object L$1;

    public int label;
    public Object result;
    public final HeartRateSyncRepository this$0;
    public LoadUnitContinuation(HeartRateSyncRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.ingestMeasurements(null, this);
        }

        }
