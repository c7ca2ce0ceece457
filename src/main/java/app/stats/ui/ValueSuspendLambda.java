/*
 * Two-argument suspend lambda holding a float. invoke builds a fresh instance bound to the first
 * argument as a Z.f0_2 scope and runs its body once. The body calls a(value) on that scope after
 * Screens.throwIfFailure has been called on the resumed value.
 */
package app.stats.ui;

import app.factories.Screens;

public final class ValueSuspendLambda extends d8.i_2 implements l8.e_2 {
    public final float value;
    /**
     * Set only by create, on the new instance; the instance that create is called on keeps its own
     * scope.
     */
    public Object scope;

    public ValueSuspendLambda(float arg1, b8.c_2 arg2) {
        super(2, arg2);
        this.value = arg1;
    }

    @Override
    public final b8.c_2 create(Object arg2, b8.c_2 arg3) {
        ValueSuspendLambda v0 = new ValueSuspendLambda(this.value, arg3);
        v0.scope = arg2;
        return ((b8.c_2)v0);
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ValueSuspendLambda v0 = (ValueSuspendLambda)this.create(((Z.f0_2)arg1), ((b8.c_2)arg2));
        X7.p_2 v1 = X7.p_2.a;
        // The value invokeSuspend returns is discarded and X7.p_2.a is returned; an exception
        // thrown inside propagates to the caller.
        v0.invokeSuspend(v1);
        return v1;
    }

    @Override
    public final Object invokeSuspend(Object arg4) {
        c8.a_2 v0 = c8.a_2.COROUTINE_SUSPENDED;
        Screens.throwIfFailure(arg4);
        ((Z.f0_2)this.scope).a(this.value);
        return X7.p_2.a;
    }
}
