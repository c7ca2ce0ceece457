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

var cachedIcon: ImageVector? = null

@Composable
fun PlaceholderScreen(modifier: Modifier = Modifier) {
    ScreenContainer(
        modifier = Modifier.background(AppColors.current.background, RectangleShape),
        content = PlaceholderContent
    )
}

@Composable
fun Skeleton(modifier: Modifier, shape: Shape = RoundedCornerShape(AppDimens.CornerRadius)) {
    val transition = rememberInfiniteTransition(label = "skeleton")
    // Alpha moves from 0.25 to 0.55 in 900 ms and then back, so one full pulse takes 1800 ms.
    val alpha by transition.animateFloat(
        initialValue = 0.25f,
        targetValue = 0.55f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "skeletonAlpha"
    )
    // The shape clips the whole box as well as the background.
    val clipped = modifier.clip(shape)
    val color = AppColors.current.skeleton
    Box(modifier = clipped.background(color.copy(alpha = alpha), shape))
}

// Packs two floats into one Long: the first in the high 32 bits, the second in the low 32 bits.
fun packFloats(f: Float, f1: Float): Long {
    // Masking the low word is required because toLong() sign-extends: for f1 = -1f the raw bits
    // 0xBF800000 become 0xFFFFFFFFBF800000, which would overwrite the high word without the mask.
    return (f.toRawBits().toLong() shl 32) or (f1.toRawBits().toLong() and 0xFFFFFFFFL)
}

// Suspends until no pointer of the current event is pressed any more.
suspend fun AwaitPointerEventScope.awaitAllPointersUp() {
    // With nothing pressed in the current event this returns at once, without waiting for another
    // event.
    if (currentEvent.changes.fastAny { it.pressed }) {
        do {
            // The Final pass lets other handlers see each event before this wait does.
            val event = awaitPointerEvent(PointerEventPass.Final)
        } while (event.changes.fastAny { it.pressed })
    }
}

suspend fun PointerInputScope.awaitEachGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
    // The context is read before entering the pointer scope, so the loop stops when the coroutine
    // running this gesture detector is cancelled.
    val context = coroutineContext
    awaitPointerEventScope {
        while (context.isActive) {
            block()
            // Waiting for every pointer to lift keeps the next block() from starting in the middle
            // of a press that is still down.
            awaitAllPointersUp()
        }
    }
}

// Merges cached and network response headers; network values win for end-to-end headers.
fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
    val result = Headers.Builder()
    for (index in 0 until cachedHeaders.size) {
        val fieldName = cachedHeaders.name(index)
        val value = cachedHeaders.value(index)
        if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
            // Drop 1xx warnings from the cached response.
            continue
        }
        // Content-Length, Content-Encoding and Content-Type always come from the cached response,
        // as do hop-by-hop headers and any header the network response lacks.
        if ("Content-Length".equals(fieldName, ignoreCase = true) ||
            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
            "Content-Type".equals(fieldName, ignoreCase = true) ||
            !isEndToEnd(fieldName) ||
            networkHeaders[fieldName] == null
        ) {
            result.addUnsafeNonAscii(fieldName, value)
        }
    }
    // Network values for the content headers are skipped here, so those fields are never
    // duplicated or replaced.
    for (index in 0 until networkHeaders.size) {
        val fieldName = networkHeaders.name(index)
        if (!"Content-Length".equals(fieldName, ignoreCase = true) &&
            !"Content-Encoding".equals(fieldName, ignoreCase = true) &&
            !"Content-Type".equals(fieldName, ignoreCase = true) &&
            isEndToEnd(fieldName)
        ) {
            result.addUnsafeNonAscii(fieldName, networkHeaders.value(index))
        }
    }
    return result.build()
}

// Hop-by-hop headers are not end-to-end.
fun isEndToEnd(fieldName: String): Boolean {
    return !"Connection".equals(fieldName, ignoreCase = true) &&
        !"Keep-Alive".equals(fieldName, ignoreCase = true) &&
        !"Proxy-Authenticate".equals(fieldName, ignoreCase = true) &&
        !"Proxy-Authorization".equals(fieldName, ignoreCase = true) &&
        !"TE".equals(fieldName, ignoreCase = true) &&
        !"Trailers".equals(fieldName, ignoreCase = true) &&
        !"Transfer-Encoding".equals(fieldName, ignoreCase = true) &&
        !"Upgrade".equals(fieldName, ignoreCase = true)
}

fun appendAndLog(builder: StringBuilder, value: Int, tag: String) {
    builder.append(value)
    // This logs everything in the builder so far, not only the value just added.
    logMessage(tag, builder.toString())
}
