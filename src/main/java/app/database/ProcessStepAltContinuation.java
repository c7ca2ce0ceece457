/*
 * Resume record for ValueStore.readLong with no extra slots. Resuming stores the delivered value,
 * flags label and calls readLong on the bound store with this continuation, and a finished result
 * then flows to the caller's completion.
 */
package app.database;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepAltContinuation extends ContinuationImpl {
    public ProcessStepAltContinuation(ValueStore valueStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = valueStore;
    }

    public int label;
    public Object result;
    public final ValueStore this$0;
    @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flags a resumed call for the suspend method
            this.label |= Integer.MIN_VALUE;
            return this.this$0.readLong(null, this);
        }

        }
