/*
 * Keeps the suspended state of FilteringCollector.emit. The constructor binds the owning collector
 * and the caller's continuation, and each resume stores the delivered result and re-enters emit
 * with this object.
 */
package app.database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public EmitContinuation(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = filteringCollector;
    }

    public int label;
    public Object result;
    public final FilteringCollector this$0;
    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.emit(null, this);
        }

        }
