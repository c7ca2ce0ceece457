package com.quavevex.gam_iran

import android.app.Application
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.bootstrap.AppBootstrapper
import app.bootstrap.AppContainer
import app.crash.CrashCoroutineExceptionHandler
import app.crash.CrashHandler
import com.quavevex.gam_iran.core.logging.ErrorStorage
import com.quavevex.gam_iran.core.logging.LogUploadWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import startup.StartupPipelineJob

/**
 * The application: installs the crash handler, builds the service container and runs the
 * start-up work (database init and bootstrap, then the cold-start pipeline) in the app scope.
 */
class GamiranApp : Application(), Configuration.Provider {

    /** App-wide scope; a failure in it is reported through [CrashHandler]. */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CrashCoroutineExceptionHandler(CoroutineExceptionHandler, 0),
    )

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        CrashHandler.application = this
        CrashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler)
        ErrorStorage.install(this)
        AppContainer.initialize(this)
        scope.launch {
            AppBootstrapper().run()
            StartupPipelineJob().run()
        }
        // Error reports kept in pending_log go up whenever the network is there.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "log_upload",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<LogUploadWorker>(15, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build(),
        )
    }
}
