package app.ui.components

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls [onResult] each time the screen comes back to the foreground (ON_RESUME of [lifecycleOwner],
 * or of the composition's owner when null), e.g. after the user returns from the store.
 */
@Composable
fun EventResultHandler(lifecycleOwner: LifecycleOwner?, onResult: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, lifecycleOwner ?: LocalLifecycleOwner.current, onResult)
}
