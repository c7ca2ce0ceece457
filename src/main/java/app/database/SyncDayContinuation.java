/*
 * Resume record for DailyStepSyncManager.upsertDailySummary, with slots for a double, two ints, an
 * object, two strings and a D8.a_2 value. Resuming stores the result, flags label and calls
 * upsertDailySummary on the bound manager with itself.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncDayContinuation extends ContinuationImpl {
    public double D$1;
    public int I$0;
    public int I$1;
    public Object L$0;
    public String L$1;
    public String L$2;
    public D8.a_2 L$3;

    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    public SyncDayContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.upsertDailySummary(null, 0, 0, 0.0d, null, this);
        }

        }
