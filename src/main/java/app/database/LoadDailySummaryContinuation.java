/*
 * Resume record for DailyStepSyncManager.refreshSyncTimes, holding a long, a manager reference and
 * two object slots. Each resume keeps the delivered result in result, flags label and calls
 * refreshSyncTimes on the bound manager with itself.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDailySummaryContinuation extends ContinuationImpl {
    public long J$0;
    public DailyStepSyncManager L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    public LoadDailySummaryContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.refreshSyncTimes(null, this);
        }

        }
