/*
 * Resume record for HydrationDailyRepository.getCupsLogForDay, holding the owning repository in
 * this$0 plus an int slot and a repository slot. Resuming records the incoming result, sets the
 * sign bit of label and calls getCupsLogForDay again with this continuation.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCupsLogContinuation extends ContinuationImpl {
    public int I$0;
    public HydrationDailyRepository L$0;

    public int label;
    public Object result;
    public final HydrationDailyRepository this$0;
    public GetCupsLogContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.getCupsLogForDay(null, 0, this);
        }

        }
