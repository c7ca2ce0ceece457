/*
 * Decides whether step tracking needs repair and drives the repair through shared step-tracking
 * singletons. Public entry points take any Context, switch to the application context and catch
 * every Throwable so callers such as receivers never see a failure. A recovery check first gates
 * on platform requirements, tracking intent and debounce, then asks the health check for a status.
 * A healthy status may only refresh the day-boundary alarm, while an unhealthy one is logged
 * unless expected and then restores infrastructure before making sure the service runs.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

import android.content.Context
import com.quavevex.gam_iran.core.step_tracking.service.MidnightAlarmScheduler
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingEntryPoint
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsManager
import app.execution.RecoverExecution
import app.execution.Start
import startup.ErrorLogger

/**
 * Entry point for step tracking recovery.
 *
 * Delegates infrastructure repair to [StepTrackingInfrastructureRecovery] and asks
 * [StepTrackingEntryPoint] to start or recover [StepTrackingService].
 */
object StepTrackingRecoveryCoordinator {
    private const val TAG = "StepRecovery"

    fun ensureStepServiceRunning(context: Context) {
        try {
            ensureStepServiceRunningInternal(context.applicationContext)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Failed to ensure step tracking service is running", t)
        }
    }

    /**
     * Nothing is dispatched when the requirements gate fails.
     */
    private fun ensureStepServiceRunningInternal(appContext: Context) {
        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(appContext)) return
        // Reconciles the mirrored service state before the two reads below, so both decisions use
        // state refreshed on this call.
        StepTrackingStateMachine.reconcileMirroredServiceState(appContext)
        // With tracking intent off, a Start is dispatched and the running check is skipped. With
        // intent on, RecoverExecution is sent only when the mirror reports the service stopped, so
        // a running service gets no dispatch.
        if (!StepTrackingStateMachine.isTrackingIntentEnabled(appContext)) {
            StepTrackingEntryPoint.dispatch(appContext, Start())
            return
        }
        if (!StepTrackingStateMachine.isServiceRunningMirrored()) {
            StepTrackingEntryPoint.dispatch(appContext, RecoverExecution())
        }
    }

    /**
     * Restores infrastructure before checking the service, so the service check runs against
     * repaired infrastructure. A failure in the restore step skips the service check, because both
     * calls share one catch.
     */
    fun recoverAfterAppCrash(context: Context) {
        val appContext = context.applicationContext
        try {
            StepTrackingInfrastructureRecovery.restoreInfrastructure(appContext)
            ensureStepServiceRunning(appContext)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Post-crash step service recovery failed", t)
        }
    }

    fun recoverIfNeeded(context: Context, trigger: RecoveryTrigger) {
        try {
            val appContext = context.applicationContext
            recoverIfNeededInternal(appContext, trigger)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Step tracking recovery check failed (trigger=$trigger)", t)
        }
    }

    private fun recoverIfNeededInternal(appContext: Context, trigger: RecoveryTrigger) {
        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(appContext)) return
        // Maintenance triggers stop here when tracking intent is off, so an unhealthy status is
        // never reported or repaired for them.
        if (trigger.isMaintenance && !StepTrackingStateMachine.isTrackingIntentEnabled(appContext)) return
        // The debounce is consulted only for triggers that ask for it and only after the cheaper
        // gates have passed.
        if (trigger.debounce && !RecoveryDebounce.allow()) return

        // The health status supplies both the healthy flag and the issue strings used below.
        val status = StepTrackingHealthCheck.assess(appContext)
        if (status.healthy) {
            keepDayBoundaryAlive(appContext, trigger)
            return
        }

        // Expected issues are not reported as errors.
        if (!isExpectedRecovery(trigger, status.issues)) {
            ErrorLogger.log(
                TAG,
                "Step tracking unhealthy (trigger=$trigger): ${status.issues.joinToString()}",
                null,
            )
        }
        performRecovery(appContext)
    }

    /**
     * True when the issues are expected: tracking is simply not enabled, or an app launch
     * finds only the step service or activity recognition not running yet.
     */
    private fun isExpectedRecovery(trigger: RecoveryTrigger, issues: List<String>): Boolean {
        // The match is exact and order-sensitive. ["tracking_not_enabled"] is expected, but
        // ["tracking_not_enabled", "step_service_not_running"] falls through to the launch rule.
        if (issues == listOf("tracking_not_enabled")) return true
        if (trigger != RecoveryTrigger.APP_LAUNCH) return false
        // For example, ["step_service_not_running"] is expected on APP_LAUNCH but is logged on
        // WATCHDOG. An empty list also counts as expected on APP_LAUNCH, because all() of nothing
        // is true.
        return issues.all { issue ->
            issue == "step_service_not_running" || issue == "activity_recognition_not_registered"
        }
    }

    /**
     * On [RecoveryTrigger.WATCHDOG] or [RecoveryTrigger.BOOT], keep the midnight alarm alive
     * and request a current-day check even when tracking is healthy.
     */
    private fun keepDayBoundaryAlive(appContext: Context, trigger: RecoveryTrigger) {
        if (trigger != RecoveryTrigger.WATCHDOG && trigger != RecoveryTrigger.BOOT) return
        MidnightAlarmScheduler.schedule(appContext)
        StepTrackingService.requestEnsureCurrentDay(appContext)
    }

    private fun performRecovery(context: Context) {
        try {
            // Requirements are checked again here before the restore step.
            // ensureStepServiceRunning catches and logs its own failures, so this catch only sees
            // errors from the gate or the restore.
            if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(context)) return
            StepTrackingInfrastructureRecovery.restoreInfrastructure(context)
            ensureStepServiceRunning(context)
        } catch (t: Throwable) {
            ErrorLogger.log(TAG, "Step tracking recovery execution failed", t)
        }
    }
}
