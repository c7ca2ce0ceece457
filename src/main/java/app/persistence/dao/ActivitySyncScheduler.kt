package app.persistence.dao

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.quavevex.gam_iran.core.sync.WorkoutSyncWorker

/**
 * Queues one upload of the unsynced health rows (WorkoutSyncWorker) after new rows are stored.
 */
object ActivitySyncScheduler {
    const val WORK_NAME = "activity_sync"

    fun scheduleActivitySync(context: Context) {
        // A sync already running may have read the unsynced rows already, so a new one runs after it.
        WorkManager.getInstance(context.applicationContext)
            .enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                OneTimeWorkRequestBuilder<WorkoutSyncWorker>().build()
            )
    }
}
