/*
 * Coroutine body that reports the Ranking screen to ScreenTimingTracker. It first passes the value
 * it is resumed with to Screens.throwIfFailure, then marks the screen hidden, and only after that
 * finishes it with a single Static=true attribute. The body has no suspension point, so invoke
 * runs it to the end in one pass and returns Unit.
 */
package app.ranking;

import app.dispatch.ScreenTimingTracker;
import app.factories.Screens;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RankingSeedContinuation extends SuspendLambda implements Function2 {
    public RankingSeedContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored and the arity is fixed at 2, so each new copy carries no
        // captured state.
        return new RankingSeedContinuation(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        RankingSeedContinuation rankingSeedContinuation = (RankingSeedContinuation) create(((CoroutineScope) obj), (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, so invoke reports Unit whatever the body
        // does, unless the body throws.
        rankingSeedContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Screens.throwIfFailure(obj);
        ScreenTimingTracker.markHidden("Ranking");
        ScreenTimingTracker.finishScreen("Ranking", MapsKt.mapOf(new Pair("Static", Boolean.TRUE)));
        return Unit.INSTANCE;
    }
}
