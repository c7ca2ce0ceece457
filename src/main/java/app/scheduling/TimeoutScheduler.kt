/*
 * Stops started work with a timeout reason once 90 minutes pass. schedule records a stop runnable
 * for each token and posts it, delayed, on the scheduler's handler. cancel removes that runnable
 * from the map and removes it from the handler, so it only has an effect after schedule for the
 * same token; for an unknown token it returns without doing anything.
 */
package app.scheduling

import android.os.Handler
import androidx.work.impl.DefaultRunnableScheduler
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.WorkInfo
import java.util.concurrent.TimeUnit

class TimeoutScheduler(
    private val runnableScheduler: DefaultRunnableScheduler,
    private val workLauncher: WorkLauncher,
) {
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val runnables = mutableMapOf<StartStopToken, Runnable>()
    private val lock = Any()

    fun schedule(token: StartStopToken) {
        val runnable = Runnable { workLauncher.stopWorkWithReason(token, WorkInfo.STOP_REASON_TIMEOUT) }
        synchronized(lock) {
            runnables[token] = runnable
        }
        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }

    fun cancel(token: StartStopToken) {
        val runnable = synchronized(lock) {
            runnables.remove(token)
        } ?: return
        (runnableScheduler.handler as Handler).removeCallbacks(runnable)
    }
}
