package app.blocking

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Builds a suspend body that starts [block][run] undispatched on the current thread in a global
 * coroutine and then blocks the current thread until that coroutine has produced its result.
 */
@PublishedApi
internal object BlockingContinuation {
    fun run(
        block: suspend CoroutineScope.() -> Any?,
    ): suspend CoroutineScope.() -> Any? = body@{
        // Neither the launched body nor the wait runs on the caller's dispatcher: its only thread
        // may be the one that blocks here.
        val eventLoop = CompletableDeferred<Any?>()
        // UNDISPATCHED runs block on this thread up to its first suspension. Failures go into
        // eventLoop rather than the global scope.
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            try {
                eventLoop.complete(block())
            } catch (e: Throwable) {
                eventLoop.completeExceptionally(e)
            }
        }

        while (!eventLoop.isCompleted) {
            try {
                return@body runBlocking { eventLoop.await() }
            } catch (e: InterruptedException) {
                // Interrupted while waiting: keep waiting as long as the job is still running.
            }
        }
        // Reached once the deferred is complete, including when block finished without suspending;
        // rethrows a stored failure.
        eventLoop.getCompleted()
    }
}
