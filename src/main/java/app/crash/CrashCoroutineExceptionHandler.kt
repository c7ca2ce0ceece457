/*
 * A coroutine context element stored under the key passed in. With kind 0, a failed coroutine is
 * logged and step tracking is asked to recover through CrashHandler; any other kind ignores the
 * failure. It never restarts the UI.
 */
package app.crash

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler; kind 0 reports the failure through [CrashHandler].
 */
class CrashCoroutineExceptionHandler(
    key: CoroutineContext.Key<*>,
    @JvmField val kind: Int,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler
{
    override fun handleException(context: CoroutineContext, e: Throwable) {
        when (kind) {
            0 -> {
                CrashHandler.logUncaught("coroutine", e)
                CrashHandler.recoverStepTracking()
            }
            else -> Unit
        }
    }

    private fun discardException(
        context: CoroutineContext,
        throwable: Throwable,
    ) = Unit

}
