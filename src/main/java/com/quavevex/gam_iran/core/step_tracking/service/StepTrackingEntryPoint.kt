/*
 * Runs step tracking commands one at a time and turns them into persisted tracking intent,
 * recovery-marker changes and starts or stops of StepTrackingService. dispatch routes Start and
 * RecoverExecution to handlers that write state through StepTrackingStateMachine first, then reach
 * startServiceIfNeeded or stopServiceIfRunning. Those check the mirrored running flag, the
 * persisted intent and StepTrackingRequirementsManager before touching the service. A failure
 * inside a command is logged with the command's class name, so callers never see an exception.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.content.Context
import android.content.Intent
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger
import com.quavevex.gam_iran.core.step_tracking.service.coordination.StepTrackingRecoveryCoordinator
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsManager
import app.execution.Execution
import app.execution.RecoverExecution
import app.execution.Start
import execution.Stop
import startup.ErrorLogger
import tracking.TrackingIntent

/**
 * Entry point for step tracking commands.
 *
 * [dispatch] is synchronized so commands run one at a time.
 * Lower-level state mutation is delegated to [StepTrackingStateMachine].
 */
object StepTrackingEntryPoint {
    private const val TAG = "StepTracking"
    /**
     * One lock shared by every dispatch call, so one command's checks and writes on the state
     * machine cannot interleave with another's.
     */
    private val executionLock = Any()

    fun dispatch(context: Context, command: Execution) {
        synchronized(executionLock) {
            runCatching {
                when (command) {
                    is Start -> handleStart(context, command)
                    is RecoverExecution -> handleRecoverExecution(context)
                }
            }.onFailure { error ->
                ErrorLogger.log(TAG, "Step tracking command failed: ${command::class.simpleName}", error)
            }
        }
    }

    /**
     * Persists [TrackingIntent.ENABLED], clears recovery markers and starts the
     * foreground service if needed.
     */
    private fun handleStart(context: Context, command: Start) {
        // This must come before startServiceIfNeeded, which reads the persisted intent and would
        // return early if it were still disabled.
        StepTrackingStateMachine.setTrackingIntent(context, TrackingIntent.ENABLED)
        StepTrackingStateMachine.clearRecoveryMarkers(context)
        startServiceIfNeeded(context)
    }

    /** Persists [TrackingIntent.DISABLED] and stops the service if it is running. */
    private fun handleStop(context: Context, command: Stop) {
        StepTrackingStateMachine.setTrackingIntent(context, TrackingIntent.DISABLED)
        StepTrackingStateMachine.clearRecoveryMarkers(context)
        stopServiceIfRunning(context)
    }

    /** Consumes a pending execution recovery and starts the service, if requirements allow. */
    private fun handleRecoverExecution(context: Context) {
        // Both checks run before markExecutionRecoveryConsumed, so a recovery blocked by unmet
        // requirements stays pending for a later attempt.
        if (!StepTrackingStateMachine.canConsumeExecutionRecovery(context)) return
        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(context)) return

        StepTrackingStateMachine.markExecutionRecoveryConsumed(context)
        startServiceIfNeeded(context)
    }

    /** Runs infrastructure recovery via [StepTrackingRecoveryCoordinator]. */
    private fun handleRecoverInfrastructure(context: Context) {
        StepTrackingRecoveryCoordinator.recoverIfNeeded(
            context = context.applicationContext,
            trigger = RecoveryTrigger.INFRASTRUCTURE,
        )
    }

    private fun startServiceIfNeeded(context: Context) {
        // A true mirrored flag, a disabled intent or unmet requirements each make this return
        // silently without starting anything.
        if (StepTrackingStateMachine.isServiceRunningMirrored()) return
        if (!StepTrackingStateMachine.isTrackingIntentEnabled(context)) return
        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(context)) return

        val appContext = context.applicationContext
        runCatching {
            // startForegroundService obliges the service to call startForeground soon after
            // starting, and platform refusals, such as background-start restrictions, are caught
            // and logged here.
            appContext.startForegroundService(
                Intent(appContext, StepTrackingService::class.java),
            )
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to start step tracking foreground service", error)
        }
    }

    /** Stops the service if it is running. */
    private fun stopServiceIfRunning(context: Context) {
        // Only the mirrored flag is consulted, so if it reads false no stop request is sent.
        if (!StepTrackingStateMachine.isServiceRunningMirrored()) return

        val appContext = context.applicationContext
        runCatching {
            appContext.stopService(
                Intent(appContext, StepTrackingService::class.java),
            )
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to stop step tracking service", error)
        }
    }
}
