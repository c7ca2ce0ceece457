/*
 * Keeps one repeating wakeup alarm that fires StepTrackingAlarmReceiver about once an hour.
 * Scheduling and cancelling build the same PendingIntent, so cancel matches the scheduled alarm.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.quavevex.gam_iran.core.step_tracking.service.receivers.StepTrackingAlarmReceiver
import startup.ErrorLogger

/**
 * Periodic [AlarmManager] watchdog that triggers step-tracking recovery on an hourly cadence.
 */
object StepTrackingWatchdog {
    private const val TAG = "StepTracking"
    /**
     * This is 3,600,000 ms, used both as the delay before the first firing and as the repeat
     * interval.
     */
    private const val INTERVAL_MS = 60 * 60 * 1000L
    /**
     * Together with the fixed receiver intent, this code identifies the alarm.
     */
    const val REQUEST_CODE_ALARM = 200

    fun schedule(context: Context) {
        try {
            scheduleInternal(context.applicationContext)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Failed to schedule step tracking watchdog alarm", t)
        }
    }

    fun cancel(context: Context) {
        try {
            val appContext = context.applicationContext
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(alarmPendingIntent(appContext))
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Failed to cancel step tracking watchdog alarm", t)
        }
    }

    private fun scheduleInternal(appContext: Context) {
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = alarmPendingIntent(appContext)
        // Elapsed-realtime wakeup is not affected by wall-clock or timezone changes, and the
        // inexact variant lets the system batch the firing. Scheduling again with an equal
        // PendingIntent replaces the existing alarm instead of adding a second one.
        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + INTERVAL_MS,
            INTERVAL_MS,
            pendingIntent,
        )
    }

    private fun alarmPendingIntent(context: Context): PendingIntent {
        val intent = Intent(
            context,
            StepTrackingAlarmReceiver::class.java,
        )
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_ALARM,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }
}
