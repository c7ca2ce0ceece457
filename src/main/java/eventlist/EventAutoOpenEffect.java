/*
 * Runs once per launch and never suspends. create builds a fresh copy bound to the given
 * completion, and invoke runs that copy's body directly and returns Unit. invokeSuspend calls
 * onAutoOpen only when the list is visible and no load is running.
 */
package eventlist;

import app.eventlist.EventListUiState;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.State;

/**
 * While the visibility state is true, calls {@code onAutoOpen} when the state reports a next page
 * and neither {@code isLoading} nor {@code isLoadingMore} is set.
 */
public final class EventAutoOpenEffect extends SuspendLambda implements Function2<Object, Object, Object> {

    public EventAutoOpenEffect(EventListUiState viewModel, Function0<Unit> onAutoOpen, State isVisibleState, Continuation $completion) {
        super(2, $completion);
        this.onAutoOpen = onAutoOpen;
        this.isVisibleState = isVisibleState;
        this.viewModel = viewModel;
    }

    public final State isVisibleState;
    public final Function0<Unit> onAutoOpen;
    public final EventListUiState viewModel;

    @Override
    public final Continuation create(Object $value, Continuation<?> $completion) {
        return new EventAutoOpenEffect(viewModel, onAutoOpen, isVisibleState, ($completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((EventAutoOpenEffect) create(p1, ((Continuation<?>) p2))).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // $result goes to ResultKt.throwOnFailure before any state is read.
        ResultKt.throwOnFailure($result);
        // The state value is cast to Boolean and unboxed, so it must be non-null here.
        if ((((Boolean) isVisibleState.getValue()))) {
            // All three checks must pass. With hasNextPage true, isLoading false but isLoadingMore
            // true, nothing is called, so onAutoOpen never fires while either loading flag is set.
            if (viewModel.getHasNextPage() && !viewModel.isLoading() && !viewModel.isLoadingMore()) {
                onAutoOpen.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
