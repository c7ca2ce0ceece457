/*
 * Keeps a top-level nullable slot and a helper that hands back its argument only when a count read
 * from it is positive, otherwise a shared fallback value.
 */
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

/**
 * Never builds a new object: returns either the passed builder itself or Z7.g_2.b. For example, Y
 * = 3 returns builder, while Y = 0 returns Z7.g_2.b.
 */
fun ensureNonEmpty(builder: Z7.g_2): Z7.g_2 {
    val backing = builder.a
    // b() runs on builder.a before Y is read, so the test sees Y as it stands after that call.
    backing.b()
    // The comparison is strict, so zero and any negative Y both take the fallback.
    if (backing.Y > 0) {
        return builder
    }
    // Every caller whose Y is not positive gets this same Z7.g_2.b value back.
    return Z7.g_2.b
}
