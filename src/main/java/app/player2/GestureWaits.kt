/*
 * Runs a gesture handler repeatedly, waiting for every pointer to lift between runs so each run
 * starts on a fresh press.
 */
package app.player2

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.util.fastAny
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

// Suspends until no pointer of the current event is pressed any more.
suspend fun AwaitPointerEventScope.awaitAllPointersUp() {
    // Returns at once if nothing is pressed; otherwise reads Final-pass events until one has no
    // pressed change.
    if (currentEvent.changes.fastAny { it.pressed }) {
        do {
            val event = awaitPointerEvent(PointerEventPass.Final)
        } while (event.changes.fastAny { it.pressed })
    }
}

suspend fun PointerInputScope.awaitEachGesture(block: suspend AwaitPointerEventScope.() -> Unit) {
    val context = coroutineContext
    awaitPointerEventScope {
        // Checks the caller's context, captured outside the pointer scope, so cancellation ends
        // the loop between gestures.
        while (context.isActive) {
            block()
            awaitAllPointersUp()
        }
    }
}
