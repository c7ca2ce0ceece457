/*
 * Stamps the run time into SerialTaskRunner, then runs SleepFlushRunner off the calling thread
 * when the database reports ready.
 */
package startup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.bootstrap.SerialTaskRunner
import app.bootstrap.AppContainer
import app.bootstrap.Folder
import app.bootstrap.SleepFlushRunner

/**
 * ثبت زمان اجرا، بررسی آماده بودن پایگاه داده و سپس اجرای مرحله پس‌زمینه.
 */
internal class StartupPipelineJob {

    suspend fun run() {
        // Stamped before the database check, so StartupJob's five-second throttle counts this
        // attempt even when the pipeline returns early.
        SerialTaskRunner.lastRunEndMillis.set(System.currentTimeMillis())
        val dbReady = AppContainer.ensureDatabaseInitialized()
        if (!dbReady) {
            ErrorLogger.log("GamiranApp", "Startup pipeline skipped: database not ready on first launch")
            return
        }
        withContext(Dispatchers.Default) { SleepFlushRunner(Folder()).run() }
    }
}
