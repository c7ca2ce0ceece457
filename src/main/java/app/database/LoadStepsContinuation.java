/*
 * Resume record for DailyStepSyncManager.updateEntities, with slots for a manager, two objects, a
 * DailyStepSummaryEntity and a long. invokeSuspend stores the value it is resumed with and
 * re-enters updateEntities on the manager fixed at construction, passing this object.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStepsContinuation extends ContinuationImpl {
    public LoadStepsContinuation(DailyStepSyncManager dailyStepSyncManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = dailyStepSyncManager;
    }

    public DailyStepSyncManager L$0;
    public Object L$1;
    public Object L$2;
    public DailyStepSummaryEntity L$3;
    public long J$0;
    public int label;
    public Object result;
    public final DailyStepSyncManager this$0;
    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.updateEntities(null, this);
        }

        }
