/*
 * Answers, for each kind of step-tracking requirement, whether it is already met. Runtime
 * permissions and battery optimisation are checked live against the system. Auto-start is read
 * from the prompt store's acknowledgement flag. Auto-revoke uses the system exemption where the
 * platform reports it, and otherwise falls back to how many times the user was prompted.
 */
package app.settings

import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsPromptStore
import permissions2.AutoRevokeRequirement
import permissions2.AutoStartRequirement
import permissions2.BatteryOptimizationRequirement
import permissions2.PermissionRequirement
import permissions2.RuntimePermission

/** Whether a step-tracking requirement is met. */
object RequirementChecks {
    /**
     * The when is exhaustive over the requirement kinds shown, so adding a kind means adding a
     * branch here.
     */
    @JvmStatic
    fun isRequirementSatisfied(context: Context, requirement: PermissionRequirement): Boolean =
        when (requirement) {
            is RuntimePermission ->
                ContextCompat.checkSelfPermission(context, requirement.permission) == 0
            BatteryOptimizationRequirement ->
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .isIgnoringBatteryOptimizations(context.packageName)
            AutoStartRequirement ->
                StepTrackingRequirementsPromptStore.wasAutoStartAcknowledged(context)
            AutoRevokeRequirement -> {
                // isAutoRevokeWhitelisted exists only from API 30. Below that, or if the call
                // throws, the value is null. A null or false value means only a prompt count of 4
                // or more satisfies the requirement; true satisfies it at once.
                val whitelisted = if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        context.packageManager.isAutoRevokeWhitelisted()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                // Satisfied when the app is exempt, or after the user was prompted often enough.
                whitelisted?.not() == false ||
                    StepTrackingRequirementsPromptStore.pauseAppPromptCount(context) >= 4
            }
        }
}
