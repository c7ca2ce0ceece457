/*
 * Builds a health report from the requirement, intent, service and registration checks, in that
 * order. A failure in either of the first two returns at once with that single issue. The last two
 * checks both run, so they can add up to two issues, and the report is healthy only when the list
 * is empty.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

import android.content.Context
import app.capabilities.AppCapabilities
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsManager

internal object StepTrackingHealthCheck {

    fun assess(context: Context): StepTrackingHealthStatus {
        val appContext = context.applicationContext
        val issues = mutableListOf<String>()

        if (!StepTrackingRequirementsManager.canStartTrackingInfrastructure(appContext)) {
            issues.add("tracking_prerequisites_unmet")
            return StepTrackingHealthStatus(false, issues)
        }

        if (!StepTrackingStateMachine.isTrackingIntentEnabled(appContext)) {
            issues.add("tracking_not_enabled")
            return StepTrackingHealthStatus(false, issues)
        }

        // This call also updates the state machine's mirrored running flag as a side effect.
        if (!StepTrackingStateMachine.isStepServiceAlive(appContext)) {
            issues.add("step_service_not_running")
        }

        // Registration is only verified when Activity Recognition is available.
        if (AppCapabilities.isActivityRecognitionAvailable(appContext) &&
            !StepTrackingStateMachine.isActivityRecognitionRegistered(appContext)
        ) {
            issues.add("activity_recognition_not_registered")
        }

        return StepTrackingHealthStatus(issues.isEmpty(), issues)
    }
}
