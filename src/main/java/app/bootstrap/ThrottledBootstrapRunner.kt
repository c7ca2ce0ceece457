/*
 * Runs BootstrapSyncWorker exclusively unless the last run ended under 5 seconds ago; for example,
 * 3,000 ms later it returns Success without running, while 0 counts as never run.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult.Success

internal class ThrottledBootstrapRunner(private val context: Folder) {
    suspend fun run(): Any? {
        val last = SerialTaskRunner.lastRunEndMillis.get()
        return if (last == 0L || System.currentTimeMillis() - last >= 5_000L) {
            SerialTaskRunner.runExclusively {
                BootstrapSyncWorker(context).run()
            }
        } else Success(Unit)
    }
}
