/*
 * Builds a coroutine body tied to a HeartRateViewModel. When launched, it replaces the view
 * model's UI state with a copy in which only the ninth state argument becomes true, while every
 * other field keeps its current value.
 */
package app.measure;

import heartrate.HeartRateUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.factories.Screens;

public final class ClearErrorCoroutine extends SuspendLambda implements Function2 {
    public final HeartRateViewModel this$0;

    public ClearErrorCoroutine(HeartRateViewModel heartRateViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = heartRateViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value passed in is ignored, and each call returns a new instance bound to the same
        // view model.
        ClearErrorCoroutine coroutine = new ClearErrorCoroutine(this.this$0, continuation);

        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearErrorCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Screens.throwIfFailure((Object) result);
        MutableStateFlow mutableStateFlow = this.this$0.getStateFlow();

        // retry until the compare-and-set wins against concurrent updates
        Object value;
        // Mask 255 is binary 11111111, so bits 0 to 7 make copy$default keep the first eight
        // fields and drop the nulls and zeros passed for them. Only bit 8 is clear, which lets
        // true through. A failed compare-and-set means the copy was built from a stale read, so
        // the loop copies again.
        do {
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, HeartRateUiState.copy$default((HeartRateUiState) value, null, 0.0f, 0, 0, null, null, null, null, true, 255)));
        return Unit.INSTANCE;
    }
}
