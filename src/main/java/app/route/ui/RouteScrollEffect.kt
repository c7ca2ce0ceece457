package app.route.ui

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * timeout is the distance to scroll in pixels, animated with the default tween.
 */
suspend fun CoroutineScope.RouteScrollEffect(
    items: List<*>,
    listState: LazyListState,
    timeout: Float,
) {
    // Scrolling only makes sense when there is more than one item
    if (items.size > 1) {
        // This suspends until the animated scroll completes or is cancelled.
        listState.animateScrollBy(timeout, tween())
    }
}
