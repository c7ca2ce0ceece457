/*
 * Supplies a full-screen placeholder composable and a helper that appends an integer to a shared
 * StringBuilder and logs the result. The two are independent of each other.
 */
package app.player2

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.util.fastAny
import app.theme.AppColors
import app.theme.AppDimens
import app.components.ScreenContainer
import app.logging.logMessage
import app.model.Video
import app.placeholder.PlaceholderContent
import app.playback.VideoPlayer
import app.playback.VideoPlayerScreen
import app.ui.ContentLambda
import app.ui.ErrorState
import app.ui.ReadyState
import app.ui.VideosLoading
import app.ui.compose.MapLoadComposable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive
import okhttp3.Headers

/**
 * Shows PlaceholderContent inside ScreenContainer. The theme background is chained after the
 * caller's modifier, so any padding or size the caller sets applies outside the painted
 * background.
 */
@Composable
fun PlaceholderScreen(modifier: Modifier = Modifier) {
    ScreenContainer(
        modifier = modifier.background(AppColors.current.background, RectangleShape),
        content = PlaceholderContent
    )
}

/**
 * Mutates the caller's builder rather than a copy, so repeated calls on the same builder keep
 * growing its contents.
 */
fun appendAndLog(builder: StringBuilder, value: Int, tag: String) {
    builder.append(value)
    // Logs the whole builder, not just the new value. For example, a builder holding "ab" plus
    // value 7 logs "ab7" under the given tag.
    logMessage(tag, builder.toString())
}
