/*
 * Clears the cold-start flag, then runs a SleepFlushRunner pass on the Default dispatcher,
 * suspending until it finishes.
 */
package startup

import app.bootstrap.Folder
import app.bootstrap.SerialTaskRunner
import app.bootstrap.SleepFlushRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetFlagJob {

    suspend fun run() {
        SerialTaskRunner.coldStartDone.set(false)
        withContext(Dispatchers.Default) { SleepFlushRunner(Folder()).run() }
    }
}
