/*
 * Entry points for rebuilding step tracking, each logging any Throwable instead of passing it on.
 * restore hands the trigger to StepTrackingRecoveryCoordinator. restoreInfrastructure registers
 * screen events, then, only when tracking prerequisites hold, it reconciles the mirrored service
 * flag, registers activity recognition, schedules the watchdog and midnight alarm, and finally
 * requests an execution recovery.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

import android.content.Context
import app.capabilities.AppCapabilities
import com.quavevex.gam_iran.core.sleep.SleepScreenEventRegistrar
import com.quavevex.gam_iran.core.step_tracking.engine.ActiveMovementHolder
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import com.quavevex.gam_iran.core.step_tracking.service.activity.ActivityRecognitionRegistrar
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsManager
import startup.ErrorLogger

internal object StepTrackingInfrastructureRecovery {

    private const val TAG = "StepTracking"

    fun restore(context: Context, trigger: RecoveryTrigger = RecoveryTrigger.APP_LAUNCH) {
        try {
            StepTrackingRecoveryCoordinator.recoverIfNeeded(context, trigger)
        } catch (throwable: Throwable) {
            // The trigger goes into the log message so failures can be told apart by their source.
            ErrorLogger.log(TAG, "Step tracking restore failed (trigger=$trigger)", throwable)
        }
    }

    fun restoreInfrastructure(context: Context) {
        try {
            val appContext = context.applicationContext
            restoreInfrastructureInternal(appContext)
        } catch (throwable: Throwable) {
            ErrorLogger.log(TAG, "Step tracking infrastructure restore failed", throwable)
        }
    }

    private fun restoreInfrastructureInternal(appContext: Context) {
        // This runs before the prerequisite check, so screen events are registered even when
        // tracking cannot start.
        SleepScreenEventRegistrar.register(appContext)

        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(appContext)) {
            return
        }

        // Clearing a stale running flag first lets the recovery requested below be consumed when
        // the service has died.
        StepTrackingStateMachine.reconcileMirroredServiceState(appContext)
        registerActivityRecognitionSafely(appContext)
        StepTrackingWatchdog.schedule(appContext)
        MidnightAlarmScheduler.schedule(appContext)
        // Last step, and a no-op unless the tracking intent is ENABLED.
        StepTrackingStateMachine.requestExecutionRecovery(appContext)
    }

    private fun registerActivityRecognitionSafely(appContext: Context) {
        if (!AppCapabilities.canUseActivityRecognition(appContext)) {
            return
        }
        runCatching {
            // After a recorded failure whose cooldown has passed, registration is forced;
            // otherwise the registrar runs with force false.
            if (StepTrackingStateMachine.shouldRetryRegistration(appContext)) {
                ActivityRecognitionRegistrar.register(appContext, force = true)
            } else {
                ActivityRecognitionRegistrar.register(appContext)
            }
        }.onFailure { error ->
            ErrorLogger.log(
                TAG,
                "Activity Recognition registration crashed; disabling permanently",
                error,
            )
            // Disable Activity Recognition for good and drop any movement state it produced.
            val applicationContext = appContext.applicationContext
            // The in-memory flag, the saved support value and the movement state are all changed
            // under the shared capabilities lock.
            synchronized(AppCapabilities.lock) {
                AppCapabilities.activityRecognitionSupported = false
                AppCapabilities.saveSupport(applicationContext, false, null)
                ActiveMovementHolder.resetMovementState()
            }
            ErrorLogger.log(
                "AppCapabilities",
                "Activity Recognition permanently disabled: registration threw on startup/recovery",
                error,
            )
        }
    }
}
