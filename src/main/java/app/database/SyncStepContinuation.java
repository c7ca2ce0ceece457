/*
 * Resume record for DailyStepSyncManager.getTodaySummary, with two object slots and a D8.a_2 slot.
 * Each resume saves the delivered value and calls getTodaySummary on the manager fixed at
 * construction, passing this continuation.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStepContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public D8.a_2 L$2;

    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    public SyncStepContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.getTodaySummary(this);
        }

        }
