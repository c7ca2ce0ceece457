/*
 * Resume record for DailyStepSyncManager.ensureFromServer, holding a double, two ints, an object,
 * a string and a D8.a_2 value. invokeSuspend keeps the delivered value in result, flags label and
 * calls ensureFromServer on the bound manager with itself.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncSummaryContinuation extends ContinuationImpl {
    public double D$0;
    public int I$0;
    public int I$1;
    public Object L$0;
    public String L$1;
    public D8.a_2 L$2;

    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    public SyncSummaryContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.ensureFromServer(null, 0, 0, this);
        }

        }
