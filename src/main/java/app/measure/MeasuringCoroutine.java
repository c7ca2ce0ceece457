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

public final class MeasuringCoroutine extends SuspendLambda implements Function2 {
        public final HeartRateViewModel this$0;

        public MeasuringCoroutine(HeartRateViewModel heartRateViewModel, Continuation continuation) {
            super(2, continuation);
            this.this$0 = heartRateViewModel;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            // The incoming value is ignored, so each launch runs on a fresh instance bound to the
            // same view model.
            MeasuringCoroutine coroutine = new MeasuringCoroutine(this.this$0, continuation);
            return coroutine;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((MeasuringCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        /**
         * Moves the UI state into the Measuring phase and sets its quality from that phase. The
         * other seven fields keep their current values, and the swap is retried until no other
         * writer has changed the flow in between.
         */
        @Override
        public final Object invokeSuspend(Object result) {
            Object value;
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            Screens.throwIfFailure((Object) result);
            MutableStateFlow mutableStateFlow = this.this$0.getStateFlow();

            // retry until the compare-and-set wins against concurrent updates
            do {
                // Mask 446 is binary 110111110, so bits 1 to 5, 7 and 8 keep those fields. Only
                // bit 0 (phase Measuring) and bit 6 (HeartRateHistory.qualityFor(Measuring)) are
                // clear, so those two passed values are the ones applied.
                value = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(value, HeartRateUiState.copy$default((HeartRateUiState) value, HeartRatePhase.Measuring, 0.0f, 0, 0, null, null, HeartRateHistory.qualityFor(HeartRatePhase.Measuring), null, false, 446)));
            return Unit.INSTANCE;
        }
    }
