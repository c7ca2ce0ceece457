/*
 * Suspension record for HydrationDailyRepository.getHistoryConsumedMap, with no saved slots beyond
 * label and result. When resumed, it stores the delivered value and re-runs getHistoryConsumedMap
 * on the repository captured at construction, passing itself.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HistoryConsumedContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final HydrationDailyRepository this$0;
    public HistoryConsumedContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.getHistoryConsumedMap(this);
        }

        }
