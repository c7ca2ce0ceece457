package permissions2

/** One thing step tracking needs from the user: a runtime permission or a settings screen. */
sealed class PermissionRequirement

/** The OEM auto-start screen (AutoStartSettings). */
object AutoStartRequirement : PermissionRequirement()

/** The battery-optimisation exemption. */
object BatteryOptimizationRequirement : PermissionRequirement()

/** The auto-revoke ("pause app activity if unused") exemption, Android 11+. */
object AutoRevokeRequirement : PermissionRequirement()
