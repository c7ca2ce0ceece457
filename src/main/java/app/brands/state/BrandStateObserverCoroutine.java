/*
 * Runs a one-shot coroutine body that calls onEvent only when the observed Boolean state is true
 * and the captured WinnersUiState is ready, not loading and free of errors. create copies the
 * three captured values into a fresh instance for each continuation. invoke then runs that
 * instance's body straight through and returns Unit.
 */
package app.brands.state;

import app.winners.WinnersUiState;

import v8.CoroutineScope;

import w0.W0_2;

import coroutine.context.Continuation;

import d8.SuspendLambda;

import app.coroutine.CoroutineSingletons;

import X7.Unit;

import l8.Function0;
import l8.Function2;

public final class BrandStateObserverCoroutine extends SuspendLambda implements Function2 {
    public final W0_2 brandState;
    public final Function0 onEvent;
    public final WinnersUiState viewModel;

    /**
     * Arity 2 matches Function2, whose two arguments are the scope and the continuation.
     */
    public BrandStateObserverCoroutine(WinnersUiState winnersUiState, Function0 action0, W0_2 state, Continuation continuation) {
        super(2, continuation);
        this.viewModel = winnersUiState;
        this.onEvent = action0;
        this.brandState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        WinnersUiState winnersUiState = this.viewModel;
        Function0 action0 = this.onEvent;
        W0_2 state = this.brandState;
        return new BrandStateObserverCoroutine(winnersUiState, action0, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BrandStateObserverCoroutine coroutine = (BrandStateObserverCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.e_2.g(obj);
        // All four conditions must hold, so a true state with a loading or failed snapshot does
        // nothing. The body never suspends, so each run fires onEvent at most once.
        if (((Boolean) this.brandState.getValue()).booleanValue()) {
            WinnersUiState winnersUiState = this.viewModel;
            if (winnersUiState.ready && !winnersUiState.loading && !winnersUiState.error) {
                this.onEvent.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
