package app.blocking

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Builds a suspend body that starts [block][run] undispatched on the caller's
 * continuation interceptor in a global coroutine and then blocks the current
 * thread until that coroutine has produced its result.
 */
@PublishedApi
internal object BlockingContinuation {
    fun run(
        block: suspend CoroutineScope.() -> Any?,
    ): suspend CoroutineScope.() -> Any? = body@{
        // Throws if the calling context has no continuation interceptor; that same interceptor
        // runs both the launched body and the blocking wait.
        val interceptor = this.coroutineContext[ContinuationInterceptor]!!
        val eventLoop = CompletableDeferred<Any?>()
        // UNDISPATCHED runs block on this thread up to its first suspension. Failures go into
        // eventLoop rather than the global scope.
        GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
            try {
                eventLoop.complete(block())
            } catch (e: Throwable) {
                eventLoop.completeExceptionally(e)
            }
        }

        while (!eventLoop.isCompleted) {
            try {
                return@body runBlocking(interceptor) { eventLoop.await() }
            } catch (e: InterruptedException) {
                // Interrupted while waiting: keep waiting as long as the job is still running.
            }
        }
        // Reached once the deferred is complete, including when block finished without suspending;
        // rethrows a stored failure.
        eventLoop.getCompleted()
    }
}
