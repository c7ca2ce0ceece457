/*
 * A two-mode callback for StepTrackingPermissionManager. Kind 0 checks whether a
 * PermissionRequirement is already satisfied and returns that Boolean. Any other kind takes a
 * grant result, clears the owner's pendingPermission and passes both on, returning Unit.
 */
package permissions2

import app.settings.RequirementChecks

class PermissionFlowCallback(
    private val owner: StepTrackingPermissionManager,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                return RequirementChecks.isRequirementSatisfied(owner.context, arg as PermissionRequirement)
            }
            else -> {
                val granted = arg as Boolean
                val pending = owner.pendingPermission
                // With nothing pending, the result is ignored, and because the field is cleared
                // first a second result is not forwarded.
                if (pending != null) {
                    owner.pendingPermission = null
                    owner.onPermissionResult(pending, granted)
                }
                return Unit
            }
        }
    }
}
