/*
 * Runs SleepFlushWorker inside SerialTaskRunner.runExclusively and returns its result.
 */
package app.bootstrap

import com.quavevex.gam_iran.core.shared.ApiResult

internal class SleepFlushRunner(private val context: Folder) {
    suspend fun run(): ApiResult<Unit> =
        SerialTaskRunner.runExclusively {
            SleepFlushWorker(context).run()
        }
}
