/*
 * Suspend lambda bound to a HydrationSettingsViewModel that, when run, hands a new
 * HydrationSettingsJob for that view model to v8.w_2.t. It returns Unit directly, never the
 * suspended marker, so it completes in one step.
 */
package app.hydration2;

import androidx.lifecycle.W_2;

public final class LoadSettingsCoroutine extends d8.SuspendLambda implements l8.Function2 {
    public final HydrationSettingsViewModel viewModel;

    public LoadSettingsCoroutine(HydrationSettingsViewModel hydrationSettingsViewModel, coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.viewModel = hydrationSettingsViewModel;
    }

    @Override
    public final coroutine.context.Continuation create(Object obj, coroutine.context.Continuation continuation) {
        return new LoadSettingsCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance through create for the given continuation and runs it at
        // once with Unit as the resume value.
        return ((LoadSettingsCoroutine) create((v8.CoroutineScope) obj, (coroutine.context.Continuation) obj2)).invokeSuspend(X7.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.CoroutineSingletons coroutineSingletons = app.coroutine.CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.e_2.g(obj);
        // The job is given the same view model this lambda was created with.
        v8.w_2.t(W_2.h(this.viewModel), null, null, new HydrationSettingsJob(this.viewModel, null), 3);
        return X7.Unit.INSTANCE;
    }
}
