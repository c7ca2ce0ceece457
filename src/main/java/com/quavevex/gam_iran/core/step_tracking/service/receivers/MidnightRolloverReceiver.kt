/*
 * Reacts only to the app's midnight-rollover action by requesting the rollover from
 * StepTrackingService and then scheduling the midnight alarm again.
 */
package com.quavevex.gam_iran.core.step_tracking.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService

/**
 * Local-midnight alarm: requests the day rollover and schedules the next alarm.
 */
class MidnightRolloverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // Any other action, including a null intent, returns before either call.
        if (intent?.action != "com.quavevex.gam_iran.action.MIDNIGHT_ROLLOVER") return
        StepTrackingService.requestMidnightRollover(context)
        MidnightAlarmScheduler.schedule(context)
    }
}
