/*
 * Schedules, and cancels, a one-shot wake-up alarm at the next local midnight that broadcasts
 * ACTION_MIDNIGHT_ROLLOVER to MidnightRolloverReceiver. schedule and cancel both build their
 * PendingIntent through midnightPendingIntent, so cancel can only match the alarm while request
 * code, component and action stay identical. Scheduling uses an exact alarm when the platform
 * allows it, otherwise an inexact one, and every failure is logged rather than thrown. Each call
 * sets a single non-repeating alarm.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.step_tracking.service.receivers.MidnightRolloverReceiver
import startup.ErrorLogger

object MidnightAlarmScheduler {
    /**
     * Together with the intent this identifies the PendingIntent, so changing it leaves alarms
     * already set under the old code out of reach of cancel.
     */
    private const val REQUEST_CODE = 7001
    private const val TAG = "StepTracking"

    const val ACTION_MIDNIGHT_ROLLOVER = "com.quavevex.gam_iran.action.MIDNIGHT_ROLLOVER"

    fun schedule(context: Context) {
        // Failures, including a missing alarm service cast, are logged here and never reach the
        // caller.
        runCatching {
            val appContext = context.applicationContext
            scheduleInternal(appContext)
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to schedule midnight rollover alarm", error)
        }
    }

    fun cancel(context: Context) {
        runCatching {
            val appContext = context.applicationContext
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(midnightPendingIntent(appContext))
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to cancel midnight rollover alarm", error)
        }
    }

    private fun scheduleInternal(appContext: Context) {
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = midnightPendingIntent(appContext)
        val triggerAt = nextMidnightEpochMillis()
        try {
            // Both calls wake the device even in Doze, but only the exact variant fires at the
            // precise instant.
            if (canUseExactAlarms(alarmManager)) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent,
                )
            } else {
                // The system may defer an inexact alarm, so the rollover can arrive some minutes
                // after midnight.
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent,
                )
            }
        } catch (error: SecurityException) {
            // The permission can be revoked between the canScheduleExactAlarms check and the call,
            // which surfaces as this exception.
            ErrorLogger.log(TAG, "Exact midnight rollover alarm denied; using inexact fallback", error)
            scheduleInexactFallback(alarmManager, triggerAt, pendingIntent)
        }
    }

    /**
     * Below Android 12 (S) exact alarms need no grant, so this is true there; from S on, it
     * follows the user's exact-alarm permission.
     */
    private fun canUseExactAlarms(alarmManager: AlarmManager): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    private fun scheduleInexactFallback(
        alarmManager: AlarmManager,
        triggerAt: Long,
        pendingIntent: PendingIntent,
    ) {
        try {
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAt,
                pendingIntent,
            )
        } catch (error: SecurityException) {
            ErrorLogger.log(TAG, "Inexact midnight rollover alarm also denied", error)
        }
    }

    private fun midnightPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MidnightRolloverReceiver::class.java).apply {
            action = ACTION_MIDNIGHT_ROLLOVER
        }
        // FLAG_UPDATE_CURRENT with the same request code and intent yields the same PendingIntent,
        // so calling schedule again replaces the pending alarm instead of adding a second one.
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Example: at 23:30 local time on day D, this returns the epoch millis of the start of day D+1
     * in that zone, and atStartOfDay(zone) gives the earliest valid time if a transition skips
     * midnight.
     */
    private fun nextMidnightEpochMillis(): Long {
        val zone = DateUtils.localZone()
        val nextMidnight = DateUtils.today(zone)
            .plusDays(1)
            .atStartOfDay(zone)
            .toInstant()
        return nextMidnight.toEpochMilli()
    }
}
