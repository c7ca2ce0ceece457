/*
 * Coroutine body that, when run, sets the captured mutable state to true and finishes without
 * suspending. create makes a fresh copy bound to the same state for each new continuation.
 */
package app.dashboard;

import X7.p_2;
import v8.u_2;
import w0.a0_2;

public final class SetVisibleCoroutine extends d8.i_2 implements l8.e_2 {
    public final a0_2 $contentVisible$delegate;

    public SetVisibleCoroutine(a0_2 mutableState, b8.c_2 continuation) {
        super(2, continuation);
        this.$contentVisible$delegate = mutableState;
    }

    @Override
    public final b8.c_2 create(Object obj, b8.c_2 continuation) {
        return new SetVisibleCoroutine(this.$contentVisible$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is only cast; a new instance is created and started with p_2.a as
        // input.
        return ((SetVisibleCoroutine) create((u_2) obj, (b8.c_2) obj2)).invokeSuspend(p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c8.a_2 coroutineSingletons = c8.a_2.COROUTINE_SUSPENDED;
        e6.e_2.g(obj);
        a0_2 mutableState = this.$contentVisible$delegate;
        i0.e_2 resultToken = CompetitionScreen.resultToken;
        // This write is the only effect, and no suspension point comes before it.
        mutableState.setValue(Boolean.TRUE);
        return p_2.a;
    }
}
