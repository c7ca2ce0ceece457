/*
 * Keeps a single unique periodic WorkManager job that runs HydrationReminderWorker, or removes it.
 * reschedule reads the same activation and reminders flags as the evaluator and cancels when
 * either is off. Otherwise it picks an interval from the reminder mode and enqueues under
 * WORK_NAME with UPDATE, so an existing job takes the new interval instead of adding a second one.
 * cancel also clears the notification posted under a fixed id.
 */
package com.quavevex.gam_iran.core.hydration

import android.app.NotificationManager
import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.bootstrap.AppContainer
import hydration.ReminderMode
import storage.HydrationStore
import java.util.concurrent.TimeUnit

object HydrationReminderScheduler {
    const val WORK_NAME = "hydration_reminder"
    /**
     * WorkManager does not run periodic work more often than every 15 minutes.
     */
    private const val MIN_PERIODIC_MINUTES = 15L

    fun cancel(context: Context) {
        val appContext = context.applicationContext
        WorkManager.getInstance(appContext).cancelUniqueWork(WORK_NAME)
        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(2001)
    }

    fun reschedule(context: Context) {
        val appContext = context.applicationContext
        // The container must be initialized before hydrationStore is read, because a worker or
        // boot path may call this first.
        AppContainer.initialize(appContext)
        val store = AppContainer.hydrationStore
        val prefs = store.prefs
        if (!prefs.getBoolean("hydration.activated", true) || !prefs.getBoolean("hydration.remindersEnabled", true)) {
            cancel(appContext)
            return
        }

        val repeatMinutes = reminderIntervalMinutes(store)

        val request = PeriodicWorkRequestBuilder<HydrationReminderWorker>(
            repeatMinutes,
            TimeUnit.MINUTES,
            minOf(repeatMinutes, 30L), TimeUnit.MINUTES
        )
            .build()

        WorkManager.getInstance(appContext)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                request
            )
    }

    private fun reminderIntervalMinutes(store: HydrationStore): Long {
        val mode = store.prefs.getString("hydration.mode", "activity") ?: "activity"
        return when (ReminderMode.parse(mode)) {
            ReminderMode.TIME -> {
                val minutes = store.prefs.getInt("hydration.timeInterval", 60).toLong()
                // A stored 10 becomes 15; a stored 45 stays 45.
                if (minutes >= MIN_PERIODIC_MINUTES) minutes else MIN_PERIODIC_MINUTES
            }
            ReminderMode.ACTIVITY -> {
                // Activity mode polls at the minimum interval so the evaluator can check step
                // growth often.
                MIN_PERIODIC_MINUTES
            }
        }
    }
}
