package callbacks

import com.quavevex.gam_iran.MainActivity
import permissions.PermissionEvaluation

/**
 * The requirement prompts' completion callback: starts step tracking, whatever was granted.
 */
class ActivityCallback(val kind: Int, private val activity: MainActivity) : (PermissionEvaluation) -> Unit {
    override fun invoke(result: PermissionEvaluation) {
        activity.stepTrackingBootstrap.start()
    }
}
