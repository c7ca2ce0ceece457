/*
 * Resume record for HydrationDailyRepository.markSynced, carrying a long, a repository reference
 * and two object slots next to label and result. Each resume stores the incoming value and calls
 * markSynced on the repository fixed in the constructor.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MarkSyncedContinuation extends ContinuationImpl {
    public long J$0;
    public com.quavevex.gam_iran.core.persistence.HydrationDailyRepository L$0;
    public Object L$1;
    public Object L$2;

    public int label;
    public Object result;
    public final HydrationDailyRepository this$0;
    /**
     * The caller's continuation passed to super becomes the completion that receives markSynced's
     * final value.
     */
    public MarkSyncedContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.markSynced(null, this);
        }

        }
