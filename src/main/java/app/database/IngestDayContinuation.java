/*
 * Resume record for DailyStepSyncManager.bootstrapToday, carrying public slots for two ints, an
 * object, a string and a D8.a_2 value. Resuming saves the result, marks label and calls
 * bootstrapToday on the bound manager with this continuation.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IngestDayContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public String L$1;
    public D8.a_2 L$2;
    public IngestDayContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.bootstrapToday(0, 0, this);
        }

        }
