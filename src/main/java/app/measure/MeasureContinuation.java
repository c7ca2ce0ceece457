/*
 * Holds the resume state (label, L$0, I$0, result) for HeartRateViewModel.saveReading.
 */
package app.measure;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MeasureContinuation extends ContinuationImpl {
    public int label;
    public HeartRateViewModel L$0;
    public int I$0;
    public Object result;
    public final HeartRateViewModel this$0;

    public MeasureContinuation(HeartRateViewModel heartRateViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = heartRateViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit marks this entry while leaving the low bits of label untouched,
        // and saveReading is then re-entered with 0 and this continuation.
        this.label |= Integer.MIN_VALUE;
        return HeartRateViewModel.saveReading(this.this$0, 0, this);
    }
}
