package startup

import com.quavevex.gam_iran.MainActivity
import app.bootstrap.AppContainer
import app.bootstrap.Folder
import app.bootstrap.SerialTaskRunner
import app.bootstrap.ThrottledBootstrapRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * مقداردهی AppContainer و اجرای مرحله پس‌زمینه، در صورتی که دست‌کم ۵ ثانیه
 * از آخرین اجرا گذشته باشد.
 */
class StartupJob(private val activity: MainActivity) {

    suspend fun run() {

        AppContainer.initialize(activity.applicationContext)

        // Zero means no pipeline run has ever recorded an end time.
        val lastEnd = SerialTaskRunner.lastRunEndMillis.get()
        // The run is skipped when the last one ended under five seconds ago. For example, an end
        // at 10_000 and now 13_000 gives 3_000, so it is skipped.
        if (lastEnd == 0L || System.currentTimeMillis() - lastEnd >= 5_000L) {
            withContext(Dispatchers.Default) { ThrottledBootstrapRunner(Folder()).run() }
        }
    }
}
