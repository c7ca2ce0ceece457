/*
 * Runs a queue of PermissionRequirements one prompt at a time and collects grants and denials.
 * stateFlow holds the prompt shown now. showNextPrompt drops satisfied heads and shows the next
 * prompt, and onPermissionResult records an answer and moves on. finish clears the state and hands
 * a PermissionEvaluation to onComplete once. The queue, result lists and onComplete must be set
 * first, as RequirementsCollector does.
 */
package permissions2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.profile.findTypeInfo
import app.settings.RequirementChecks
import com.quavevex.gam_iran.R
import permissions.PermissionEvaluation

class StepTrackingPermissionManager(val context: Context) {
    val stateFlow = mutableStateOf<PermissionPrompt?>(null)
    /**
     * Non-null while a system request is outstanding; skipGranted will not finish while it is set.
     */
    var pendingPermission: String? = null
    var pending = ArrayDeque<PermissionRequirement>()
    var granted = mutableListOf<String>()
    var denied = mutableListOf<String>()
    var onComplete: ((PermissionEvaluation) -> Unit)? = null
    var listener: ((String) -> Unit)? = null
    var isRunning = false
    var isWaiting = false

    fun finish() {
        isRunning = false
        isWaiting = false
        stateFlow.value = null
        // The first list holds every answer, granted before denied; for example granted [A] and
        // denied [B] give [A, B], [A], [B].
        val pairs = granted + denied
        onComplete?.invoke(
            PermissionEvaluation(pairs, granted.toList(), denied.toList())
        )
        onComplete = null
    }

    fun onPermissionResult(permission: String, isGranted: Boolean) {
        if (isGranted) granted.add(permission) else denied.add(permission)
        // The answered requirement must be the head, since removeFirst drops the head without
        // matching it and throws on an empty queue.
        pending.removeFirst()
        skipGranted()
        // After a finish, for example from skipGranted, isRunning is false, so no second finish or
        // prompt follows.
        if (!isRunning) return
        if (pending.isEmpty()) finish() else showNextPrompt()
    }

    fun skipGranted() {
        val isMet = PermissionFlowCallback(this, 0)
        // The kind 0 callback tests each queued requirement, and any that are already satisfied
        // are removed without being recorded.
        pending.removeAll { isMet.invoke(it) as Boolean }
        if (pending.isEmpty() && isRunning && pendingPermission == null) finish()
    }

    fun showNextPrompt() {
        val requirement = pending.firstOrNull() ?: return
        val ctx = context
        // A satisfied head is dropped without a record, and the method recurses once for each
        // satisfied requirement.
        if (RequirementChecks.isRequirementSatisfied(ctx, requirement)) {
            pending.removeFirst()
            if (pending.isEmpty()) finish() else showNextPrompt()
            return
        }
        // The when covers the runtime case and the three object requirements; the prompt only
        // changes stateFlow, and the answer arrives later through onPermissionResult.
        val prompt = when (requirement) {
            is RuntimePermission -> findTypeInfo(ctx, requirement.permission)
            AutoStartRequirement -> PermissionPrompt(
                R.drawable.ic_auto_start,
                ctx.getString(R.string.auto_start_title),
                ctx.getString(R.string.auto_start_description)
            )
            BatteryOptimizationRequirement -> PermissionPrompt(
                R.drawable.ic_battery_opt,
                ctx.getString(R.string.battery_opt_title),
                ctx.getString(R.string.battery_opt_description)
            )
            AutoRevokeRequirement -> PermissionPrompt(
                R.drawable.ic_auto_revoke,
                ctx.getString(R.string.auto_revoke_title),
                ctx.getString(R.string.auto_revoke_description)
            )
        }
        stateFlow.value = prompt
    }
}
