/*
 * Resume record for HydrationDailyRepository.normalizeCupsLogsForUi, carrying a repository, a
 * D8.a_2 value, an Iterator and an int. invokeSuspend records the value it is resumed with and
 * calls normalizeCupsLogsForUi on the repository bound at construction, handing over itself.
 */
package app.database;

import com.quavevex.gam_iran.core.persistence.HydrationDailyRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class NormalizeCupsContinuation extends ContinuationImpl {
    public D8.a_2 L$1;
    /**
     * Declared as a raw Iterator, so its elements come back typed as Object.
     */
    public Iterator L$2;
    public com.quavevex.gam_iran.core.persistence.HydrationDailyRepository L$0;
    public int I$0;

    public int label;
    public Object result;
    public final HydrationDailyRepository this$0;
    public NormalizeCupsContinuation(HydrationDailyRepository hydrationDailyRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = hydrationDailyRepository;
    }

    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.normalizeCupsLogsForUi(0, this);
        }

        }
