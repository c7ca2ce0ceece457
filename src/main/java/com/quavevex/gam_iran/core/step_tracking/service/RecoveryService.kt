/*
 * Reads a recovery trigger name from a start intent, runs
 * StepTrackingRecoveryCoordinator.recoverIfNeeded with it and then stops itself. The companion
 * start runs the same coordinator call directly on the caller's thread, with the application
 * context, without starting this service. Both paths log failures and swallow them.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger
import com.quavevex.gam_iran.core.step_tracking.service.coordination.StepTrackingRecoveryCoordinator
import startup.ErrorLogger

/**
 * Short-lived service that runs step tracking recovery through
 * [StepTrackingRecoveryCoordinator] and reports failures through [ErrorLogger].
 */
class RecoveryService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        runCatching {
            // A null intent, an absent extra or a name that is not a RecoveryTrigger constant all
            // resolve to BOOT; for example "FOO" makes valueOf throw, the inner runCatching turns
            // that into null, and the elvis picks BOOT.
            val trigger = intent
                ?.getStringExtra(EXTRA_TRIGGER)
                ?.let { raw -> runCatching { RecoveryTrigger.valueOf(raw) }.getOrNull() }
                ?: RecoveryTrigger.BOOT

            StepTrackingRecoveryCoordinator.recoverIfNeeded(applicationContext, trigger)
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Recovery service command failed", error)
        }
        // Runs after failures too, since it sits outside runCatching; stopSelf(startId) leaves the
        // service alive if a newer start request has arrived since.
        stopSelf(startId)
        // If the process is killed, the system will not recreate the service with a null intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "StepRecovery"
        private const val EXTRA_TRIGGER = "recovery_trigger"

        fun start(context: Context, trigger: RecoveryTrigger) {
            runCatching {
                StepTrackingRecoveryCoordinator.recoverIfNeeded(
                    context = context.applicationContext,
                    trigger = trigger,
                )
            }.onFailure { error ->
                ErrorLogger.log(TAG, "Recovery trigger failed (trigger=$trigger)", error)
            }
        }
    }
}
