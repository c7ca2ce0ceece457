/*
 * Resume record for HydrationDailyRepository.setCupsLogForDay, with two int slots and four object
 * slots beside label and result. Each resume keeps the delivered value and calls setCupsLogForDay
 * on the bound repository, passing this continuation.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetCupsLogContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;

    public int label;
    /**
     * Receives the raw argument of invokeSuspend, which can be either a value or an encoded
     * failure.
     */
    public Object result;
    public final HydrationDailyRepository this$0;
    public SetCupsLogContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.setCupsLogForDay(null, null, 0, this);
        }

        }
