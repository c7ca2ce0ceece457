/*
 * Builds a coroutine body tied to a HeartRateViewModel whose only work is to call the view model's
 * cancelMeasurement. The body then finishes with Unit and never suspends. Like the other lambdas
 * in this package, invoke creates a fresh copy and runs it at once.
 */
package app.measure;

import app.factories.Screens;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartMeasureCoroutine extends SuspendLambda implements Function2 {
        public final HeartRateViewModel this$0;

        public StartMeasureCoroutine(HeartRateViewModel heartRateViewModel, Continuation continuation) {
            super(2, continuation);
            this.this$0 = heartRateViewModel;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            StartMeasureCoroutine coroutine = new StartMeasureCoroutine(this.this$0, continuation);

            return coroutine;
        }

        @Override
        public final Object invoke(Object scope, Object continuation) {
            return ((StartMeasureCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            Screens.throwIfFailure((Object) result);
            // Runs after the resume value has been checked, so an incoming failure skips the
            // cancel.
            this.this$0.cancelMeasurement();
            return Unit.INSTANCE;
        }
    }
