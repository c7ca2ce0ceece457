/*
 * Wraps a call to HomeViewModel.reload() as a two-argument suspend lambda that a coroutine scope
 * can launch. Its invoke builds a fresh copy through create and runs that copy's body at once.
 */
package app.home;

import app.continuation.SuspendLambda;
import app.functions.Function2;
import app.lang.Unit;
import app.scope.CoroutineScope;
import app.coroutine.CoroutineSingletons;
import app.factories.ResultChecks;
import coroutine.context.Continuation;

public final class LoadSuspendLambda extends SuspendLambda implements Function2 {
    public final HomeViewModel owner;

    public LoadSuspendLambda(HomeViewModel homeViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = homeViewModel;
    }

    @Override // app.continuation.SuspendLambda
    public final Continuation create(Object value, Continuation continuation) {
        // The incoming value is ignored; each copy is bound to the same view model and to the new
        // continuation.
        return new LoadSuspendLambda(this.owner, continuation);
    }

    @Override // app.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // The casts throw ClassCastException unless they get a CoroutineScope and a Continuation.
        // The method always returns Unit, because the body finishes without suspending.
        LoadSuspendLambda loadSuspendLambda = (LoadSuspendLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loadSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override // app.continuation.SuspendLambda
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        this.owner.reload();
        return Unit.INSTANCE;
    }
}
