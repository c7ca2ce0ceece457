/*
 * Checks an error report from end to end in order. The app's start must already have enqueued
 * unique work named log_upload. A logged marker must then appear in pending_log. Finally,
 * LogUploadWorker is run by hand, must succeed, and the server must have received the marker.
 */
package app.bootstrap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.logging.LogUploadWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import startup.ErrorLogger
import testing.TestServer

/** An error the app logs is kept in pending_log and goes up to the server by the upload worker. */
@RunWith(AndroidJUnit4::class)
class ErrorReportTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun loggedErrorReachesTheServer() {
        val server = TestServer.server
        ActivityScenario.launch(MainActivity::class.java)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("log_upload").get().isNotEmpty())
        // The nanoTime suffix makes the message unique, so rows left by earlier runs cannot pass
        // the checks.
        val marker = "boom ${System.nanoTime()}"
        ErrorLogger.log("ErrorReportTest", marker)
        compose.waitUntil(10_000) {
            // Long.MAX_VALUE as now makes every queued row ready, whatever its retry time.
            runBlocking { AppContainer.database.pendingLogDao().loadReady(20, Long.MAX_VALUE).any { marker in it.message } }
        }
        // The worker is built and run directly instead of waiting for WorkManager to schedule it.
        val worker = TestListenableWorkerBuilder<LogUploadWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(server.api.logs.any { marker in it.toString() })
    }
}
