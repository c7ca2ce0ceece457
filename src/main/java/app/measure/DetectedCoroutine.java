/*
 * Builds a coroutine body tied to a HeartRateViewModel that moves the UI state into the Detected
 * phase. It goes through one compare-and-set loop over the view model's MutableStateFlow, so
 * updates that race with it are not lost. Most fields are reset, and two keep their current
 * values.
 */
package app.measure;

import heartrate.HeartRateHistory;
import heartrate.HeartRatePhase;
import heartrate.HeartRateUiState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.factories.Screens;

public final class DetectedCoroutine extends SuspendLambda implements Function2 {
        public final HeartRateViewModel this$0;


        public DetectedCoroutine(HeartRateViewModel heartRateViewModel, Continuation continuation) {
            super(2, continuation);
            this.this$0 = heartRateViewModel;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            DetectedCoroutine coroutine = new DetectedCoroutine(this.this$0, continuation);
            return coroutine;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            // The scope is cast and passed to create, and the new instance runs at once with Unit
            // as its resume value.
            return ((DetectedCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object value;
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            Screens.throwIfFailure((Object) result);
            MutableStateFlow mutableStateFlow = this.this$0.getStateFlow();
            // retry until the compare-and-set wins against concurrent updates
            do {
                // Mask 160 is binary 10100000, so only the sixth and eighth fields are kept. The
                // phase becomes Detected, the float and both ints become 0, the fifth field
                // becomes null, the seventh takes HeartRateHistory.qualityFor(Detected), and the
                // ninth becomes false.
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, HeartRateUiState.copy$default((HeartRateUiState) value, HeartRatePhase.Detected, 0.0f, 0, 0, null, null, HeartRateHistory.qualityFor(HeartRatePhase.Detected), null, false, 160)));
            return Unit.INSTANCE;
        }
    }
