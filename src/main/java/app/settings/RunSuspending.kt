package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

fun <T> runSuspending(block: suspend CoroutineScope.() -> T): T {
    // Clears a pending interrupt so the blocking call is not cancelled right away.
    Thread.interrupted()
    // Blocks the calling thread until block completes and rethrows what it throws.
    return runBlocking(EmptyCoroutineContext) { block() }
}
