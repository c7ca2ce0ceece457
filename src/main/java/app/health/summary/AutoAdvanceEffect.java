/*
 * A single coroutine step that calls onDone at most once per run, and only when visibleState reads
 * true and the captured state has a further ticket page with no ticket load running. create copies
 * the three captured values into a fresh instance, and invoke builds that instance and runs
 * invokeSuspend on it at once.
 */
package app.health.summary;

import app.factories.Screens;
import app.health.ui.UserFeedbackUiState;

public final class AutoAdvanceEffect extends d8.i_2 implements l8.e_2 {
    public final w0.W0_2 visibleState;
    public final UserFeedbackUiState stateSnapshot;
    public final l8.a_2 onDone;

    public AutoAdvanceEffect(UserFeedbackUiState state, l8.a_2 action, w0.W0_2 compositionLocal, b8.c_2 continuation) {
        super(2, continuation);
        this.stateSnapshot = state;
        this.onDone = action;
        this.visibleState = compositionLocal;
    }

    @Override
    public final b8.c_2 create(Object obj, b8.c_2 completion) {
        return new AutoAdvanceEffect(this.stateSnapshot, this.onDone, this.visibleState, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded, and invoke always returns unit.
        AutoAdvanceEffect next = (AutoAdvanceEffect) create((v8.u_2) obj, (b8.c_2) obj2);
        X7.p_2 unit = X7.p_2.a;
        next.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2 coroutineSingletons = c8.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any state is read, so onDone cannot fire after
        // a failed resumption.
        Screens.throwIfFailure(result);
        if (((Boolean) this.visibleState.getValue()).booleanValue()) {
            UserFeedbackUiState s = this.stateSnapshot;
            // All three checks must pass. For example, hasNextTicketPage true with
            // ticketsLoadingMore true skips the call, so onDone never runs while either loading
            // flag is set.
            if (s.hasNextTicketPage && !s.ticketsLoading && !s.ticketsLoadingMore) {
                this.onDone.a();
            }
        }
        return X7.p_2.a;
    }
}
