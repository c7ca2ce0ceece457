package app.crash

import coroutine.context.a_2
import coroutine.context.g_2
import coroutine.context.h_2
import v8.s_2

/**
 * Coroutine exception handler; kind 0 reports the failure through [CrashHandler].
 */
class CrashCoroutineExceptionHandler(
    key: g_2,
    @JvmField val kind: Int,
) : a_2(key),
    s_2
{
    // Only kind 0 logs the failure and runs step-tracking recovery. Any other kind drops the
    // exception.
    override fun E(context: h_2, e: Throwable) {
        when (kind) {
            0 -> {
                CrashHandler.logUncaught("coroutine", e)
                CrashHandler.recoverStepTracking()
            }
            else -> Unit
        }
    }

    private fun discardException(
        context: h_2,
        throwable: Throwable,
    ) = Unit

}
