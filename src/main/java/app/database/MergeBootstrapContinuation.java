/*
 * Resume record for HydrationDailyRepository.mergeBootstrapToday, with slots for an object, a
 * string, a D8.a_2 value and three ints. Resuming keeps the delivered value in result and calls
 * mergeBootstrapToday on the bound repository with this continuation.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeBootstrapContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public D8.a_2 L$2;
    public int I$0;
    public int I$1;
    public int I$2;

    /**
     * Only the sign bit is set on resume, so the lower bits survive: a value of 2 becomes
     * 0x80000002, that is -2147483646.
     */
    public int label;
    public Object result;
    public final HydrationDailyRepository this$0;
    public MergeBootstrapContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.mergeBootstrapToday(0, 0, 0, this);
        }

        }
