/*
 * Starts recovery on boot-like broadcasts, and on wall-clock changes it first moves the midnight
 * alarm and requests a current-day check.
 */
package com.quavevex.gam_iran.core.step_tracking.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.RecoveryService
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger

/**
 * Boot, package replacement, and time/timezone/date changes.
 *
 * Routes through [RecoveryService]; time changes also reschedule the midnight alarm and
 * ask [StepTrackingService] to check the current day.
 */
class RecoveryBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A missing intent or action ends handling before the application context is fetched.
        val action = intent?.action ?: return
        val appContext = context.applicationContext
        when (action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            ACTION_QUICKBOOT_POWERON,
            -> RecoveryService.start(appContext, RecoveryTrigger.BOOT)
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            -> {
                // A time, timezone or date change shifts local midnight, so the alarm is
                // rescheduled and the current day is rechecked before recovery starts.
                MidnightAlarmScheduler.schedule(appContext)
                StepTrackingService.requestEnsureCurrentDay(appContext)
                // Clock changes reuse the BOOT trigger rather than a trigger of their own.
                RecoveryService.start(appContext, RecoveryTrigger.BOOT)
            }
            else -> Unit
        }
    }

    companion object {
        private const val ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON"
    }
}
