/*
 * Receives the hourly watchdog alarm and starts RecoveryService with the WATCHDOG trigger,
 * ignoring the intent's contents.
 */
package com.quavevex.gam_iran.core.step_tracking.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavevex.gam_iran.core.step_tracking.service.RecoveryService
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger
import startup.ErrorLogger

/**
 * Hourly watchdog from [AlarmManager]. Starts [RecoveryService] with the watchdog trigger.
 */
class StepTrackingAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        try {
            RecoveryService.start(context, RecoveryTrigger.WATCHDOG)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Step tracking watchdog alarm handling failed", t)
        }
    }

    private companion object {
        const val TAG = "StepTracking"
    }
}
