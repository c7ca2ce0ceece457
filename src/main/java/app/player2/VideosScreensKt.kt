package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppColors
import app.theme.AppDimens
import app.eventdetail.ErrorState
import app.eventdetail.EventUiState
import app.eventdetail.LoadingState
import app.eventdetail.ReadyState
import app.form.FormFieldDef
import app.ui.ErrorState as VideosErrorState
import app.ui.ReadyState as VideosReadyState
import app.ui.VideosLoading
import app.ui.VideosViewModel
import app.ui.hydration.hasNonEmptyItems
import app.ui.screens.ConfirmDialog
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

@JvmField
var cachedInstance: V0.e_2? = null

@JvmField
var sharedList: CopyOnWriteArrayList<Any?>? = null

@Composable
public fun LifecycleEventEffect(
    event: Lifecycle.Event,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: () -> Unit
) {
    // Compose disposes the effect before ON_DESTROY observers run, so a callback for that event
    // would never fire. It fails fast instead.
    if (event == Lifecycle.Event.ON_DESTROY) {
        throw IllegalArgumentException(
            "LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, " +
                    "since Compose disposes of the composition before ON_DESTROY observers are invoked."
        )
    }
    // The observer reads the latest lambda through this state, so a new onEvent does not
    // re-register the observer.
    val currentOnEvent = rememberUpdatedState(onEvent)
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, eventObserved ->
            if (eventObserved == event) {
                currentOnEvent.value()
            }
        }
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
        var effectResult: LifecycleStopOrDisposeEffectResult? = null
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> effectResult = scope.effects()
                Lifecycle.Event.ON_STOP -> effectResult?.runStopOrDisposeEffect()
                else -> {}
            }
        }
        // When the lifecycle is already STARTED, adding the observer replays ON_START at once, so
        // effects runs without waiting for the next start.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Disposal while started still runs the cleanup from the last ON_START.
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
    // A change to key1, key2 or the owner builds a new scope. That restarts the DisposableEffect
    // below, which runs the old cleanup and registers a new observer.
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
                // Each ON_RESUME replaces the stored result, so ON_PAUSE and dispose run the
                // cleanup from the latest resume.
                Lifecycle.Event.ON_RESUME -> effectResult = scope.effects()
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

fun ensureNonEmpty(builder: Z7.g_2): Z7.g_2 {
    val backing = builder.a
    // Y is read only after b() has run on the backing object. Keep this order.
    backing.b()
    if (backing.Y > 0) {
        return builder
    }
    // When Y is zero or below, the caller's builder is dropped and the shared Z7.g_2.b is returned
    // in its place.
    return Z7.g_2.b
}

fun toLong(double: Double): Long {
    // 4294967296L is 1 shl 32, so bit 32 is set above the float bits. The value goes through Float
    // first, so a Double keeps only float precision.
    return toRaw(double.toFloat(), 4294967296L)
}

fun toLong(int: Int): Long {
    // Ints above 2^24 in magnitude do not survive toFloat exactly. For example, 16777217 packs the
    // same bits as 16777216.
    return toRaw(int.toFloat(), 4294967296L)
}

fun toRaw(float: Float, long: Long): Long {
    // Packs the float's raw bits into the low 32 bits and ORs the flag word over them. Example:
    // toRaw(1.0f, 1L shl 32) gives 0x1_3F80_0000, since 1.0f has raw bits 0x3F800000. The mask
    // keeps a negative float's sign from spreading into the high word.
    val raw = long or (float.toRawBits().toLong() and 0xffffffffL)
    return raw
}

fun singletonSet(element: Any?): Set<Any?> {
    // The set is immutable, and it accepts null as its single element.
    val set = Collections.singleton(element)
    return set
}
