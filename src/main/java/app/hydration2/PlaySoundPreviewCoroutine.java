/*
 * Suspend lambda that plays a pending sound preview once. It reads a sound name from a shared
 * MutableState, passes it to HydrationSoundPreviewPlayer, then clears the state to null, so the
 * request is consumed. A null value means nothing is pending and the run does nothing. It returns
 * Unit without suspending.
 */
package app.hydration2;

import com.quavevex.gam_iran.core.hydration.HydrationSoundPreviewPlayer;

public final class PlaySoundPreviewCoroutine extends d8.SuspendLambda implements l8.Function2 {
    public final w0.MutableState $soundState;
    public final HydrationSoundPreviewPlayer $player;

    public PlaySoundPreviewCoroutine(w0.MutableState mutableState, HydrationSoundPreviewPlayer hydrationSoundPreviewPlayer, coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.$soundState = mutableState;
        this.$player = hydrationSoundPreviewPlayer;
    }

    @Override
    public final coroutine.context.Continuation create(Object obj, coroutine.context.Continuation continuation) {
        // Each new continuation gets its own instance bound to the same state and player.
        return new PlaySoundPreviewCoroutine(this.$soundState, this.$player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaySoundPreviewCoroutine) create((v8.CoroutineScope) obj, (coroutine.context.Continuation) obj2)).invokeSuspend(X7.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.coroutine.CoroutineSingletons coroutineSingletons = app.coroutine.CoroutineSingletons.COROUTINE_SUSPENDED;
        e6.e_2.g(obj);
        String str = (String) this.$soundState.getValue();
        // Only a non-null sound name triggers playback.
        if (str != null) {
            HydrationSoundPreviewPlayer hydrationSoundPreviewPlayer = this.$player;
            w0.MutableState mutableState = this.$soundState;
            hydrationSoundPreviewPlayer.play(str);
            // Clearing after play means a throw from play leaves the name in place, while a normal
            // run keeps the same name from playing twice.
            mutableState.setValue(null);
        }
        return X7.Unit.INSTANCE;
    }
}
