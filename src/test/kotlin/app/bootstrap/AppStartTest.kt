package app.bootstrap

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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

@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = TestServer.server
    private val updateButton = "به‌روزرسانی کنید"

    private fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    private fun appVersionsAsked() = server.requests.any { it.startsWith("GET /api/v1/app-versions") }

    @Test
    fun startBuildsTheContainerAndFlagsTheDatabase() {
        launch()
        compose.waitUntil(10_000) { runBlocking { AppContainer.ensureDatabaseInitialized() } }
        assertTrue(runBlocking { AppContainer.appMetaStore.readBoolean("db_initialized") })
    }

    @Test
    fun newerStoreVersionShowsTheForcedUpdate() {
        server.latestVersion = 2
        server.requests.clear()
        launch()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(updateButton).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun sameStoreVersionLeavesTheContent() {
        server.latestVersion = 1
        server.requests.clear()
        launch()
        compose.waitUntil(10_000) { appVersionsAsked() }
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText(updateButton).fetchSemanticsNodes().size)
    }

    @Test
    fun loggedErrorReachesTheServer() {
        launch()
        assertTrue(WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfosForUniqueWork("log_upload").get().isNotEmpty())
        ErrorLogger.log("AppStartTest", "boom ${System.nanoTime()}")
        compose.waitUntil(10_000) {
            runBlocking { AppContainer.database.pendingLogDao().loadReady(20, Long.MAX_VALUE).isNotEmpty() }
        }
        val worker = TestListenableWorkerBuilder<LogUploadWorker>(ApplicationProvider.getApplicationContext()).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertTrue(server.api.logs.any { it.toString().contains("boom") })
    }
}
