/*
 * Same shape for ValueStore.readBoolean: the constructor binds the store and the caller's
 * continuation, and each resume saves the result, sets the sign bit of label and re-enters
 * readBoolean with itself.
 */
package app.database;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepContinuation extends ContinuationImpl {
    public ProcessStepContinuation(ValueStore valueStore, Continuation continuation) {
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
            return this.this$0.readBoolean(null, this);
        }

        }
