/*
 * Compose effects that run callbacks on lifecycle events of a LifecycleOwner, by default the one
 * in LocalLifecycleOwner. Each registers a LifecycleEventObserver inside a DisposableEffect and
 * removes it on dispose. The start and resume variants also keep the cleanup result returned by
 * their block and run it on the matching stop or pause, and again when the composition leaves.
 * Changing the owner, or for the resume variant either key, re-creates the observer.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
public fun LifecycleEventEffect(
    event: Lifecycle.Event,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: () -> Unit
) {
    if (event == Lifecycle.Event.ON_DESTROY) {
        throw IllegalArgumentException(
            "LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, " +
                    "since Compose disposes of the composition before ON_DESTROY observers are invoked."
        )
    }
    // rememberUpdatedState lets the observer call the latest onEvent without restarting the effect
    // when only the lambda changes.
    val currentOnEvent = rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, eventObserved ->
            if (eventObserved == event) {
                currentOnEvent.value()
            }
        }
        // Adding an observer replays events up to the owner's current state, so an owner that is
        // already started or resumed fires the matching event at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

@Composable
public fun LifecycleStartEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    effects: LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
) {
    val scope = remember(Unit, lifecycleOwner) {
        LifecycleStartStopEffectScope(lifecycleOwner.lifecycle)
    }
    LifecycleStartEffectImpl(lifecycleOwner, scope, effects)
}

@Composable
private fun LifecycleStartEffectImpl(
    lifecycleOwner: LifecycleOwner,
    scope: LifecycleStartStopEffectScope,
    effects: LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
) {
    DisposableEffect(lifecycleOwner, scope) {
        // Stays null until the first ON_START, so disposing before any start runs no cleanup.
        var effectResult: LifecycleStopOrDisposeEffectResult? = null
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> effectResult = scope.effects()
                Lifecycle.Event.ON_STOP -> effectResult?.runStopOrDisposeEffect()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Disposing while started runs the cleanup that ON_STOP would otherwise have run.
            effectResult?.runStopOrDisposeEffect()
        }
    }
}

@Composable
public fun LifecycleResumeEffect(
    key1: Boolean?,
    key2: Any?,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult
) {
    // key1 and key2 are remember keys, so changing either builds a new scope, which also restarts
    // the DisposableEffect keyed on it.
    val scope = remember(key1, key2, lifecycleOwner) {
        LifecycleResumePauseEffectScope(lifecycleOwner.lifecycle)
    }
    LifecycleResumeEffectImpl(lifecycleOwner, scope, effects)
}

@Composable
private fun LifecycleResumeEffectImpl(
    lifecycleOwner: LifecycleOwner,
    scope: LifecycleResumePauseEffectScope,
    effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult
) {
    DisposableEffect(lifecycleOwner, scope) {
        var effectResult: LifecyclePauseOrDisposeEffectResult? = null
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> effectResult = scope.effects()
                // A pause before any resume finds effectResult null and does nothing.
                Lifecycle.Event.ON_PAUSE -> effectResult?.runPauseOrOnDisposeEffect()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            effectResult?.runPauseOrOnDisposeEffect()
        }
    }
}
