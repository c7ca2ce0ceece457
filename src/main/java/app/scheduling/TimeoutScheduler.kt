package app.scheduling

import android.os.Handler
import androidx.work.impl.DefaultRunnableScheduler as VelocityEntry
import androidx.work.impl.StartStopToken as ActivitySyncContinuation
import androidx.work.impl.WorkLauncher as FontCacheHolder
import androidx.work.WorkInfo
import java.util.concurrent.TimeUnit

class TimeoutScheduler(
    private val runnableScheduler: VelocityEntry,
    private val handlerHolder: FontCacheHolder,
) {
    /**
     * 90 minutes, i.e. 5,400,000 ms.
     */
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val runnables = mutableMapOf<ActivitySyncContinuation, Runnable>()
    private val lock = Any()

    fun schedule(token: ActivitySyncContinuation) {
        val runnable = Runnable { handlerHolder.stopWorkWithReason(token, WorkInfo.STOP_REASON_TIMEOUT) }
        // Only the map is guarded by lock; posting to the handler happens outside it.
        synchronized(lock) {
            runnables[token] = runnable
        }
        (runnableScheduler.handler as Handler).postDelayed(runnable, timeoutMillis)
    }

    /**
     * A token that was never scheduled, or is already cancelled, returns without touching the
     * handler.
     */
    fun cancel(token: ActivitySyncContinuation) {
        val runnable = synchronized(lock) {
            runnables.remove(token)
        } ?: return
        (runnableScheduler.handler as Handler).removeCallbacks(runnable)
    }
}
