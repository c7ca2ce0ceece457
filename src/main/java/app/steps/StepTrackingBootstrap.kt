package app.steps

import android.content.Context
import com.quavevex.gam_iran.core.step_tracking.service.coordination.StepTrackingRecoveryCoordinator

/**
 * Starts step tracking once the requirement prompts are done (DispatchLambda kinds 6 and 17 call
 * [start] with the prompts' PermissionEvaluation).
 */
class StepTrackingBootstrap(private val context: Context) {
    /**
     * Enables tracking and starts the step service; without the runtime permissions it does
     * nothing (StepTrackingRequirementsManager.canStartTrackingInfrastructure).
     */
    fun start() {
        StepTrackingRecoveryCoordinator.ensureStepServiceRunning(context)
    }
}
