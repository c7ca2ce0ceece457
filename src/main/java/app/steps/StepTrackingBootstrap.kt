package app.steps

import android.content.Context
import com.quavevex.gam_iran.core.step_tracking.service.coordination.StepTrackingInfrastructureRecovery

/**
 * Starts step tracking once the requirement prompts are done (ActivityCallback calls [start]
 * with the prompts' PermissionEvaluation).
 */
class StepTrackingBootstrap(private val context: Context) {
    /**
     * The app-launch recovery: when tracking is not enabled yet or the service is not running, it
     * arms the watchdog, the midnight alarm and activity recognition, enables tracking and starts
     * the step service; without the runtime permissions it does nothing
     * (StepTrackingRequirementsManager.canStartTrackingInfrastructure).
     */
    fun start() {
        StepTrackingInfrastructureRecovery.restore(context)
    }
}
