package app.ui.screens2

/**
 * Whether the permission and notification prompts count as handled (LogoutManager sets both).
 */
object PermissionPrompts {
    @JvmField
    var permissionRequested: Boolean = false

    @JvmField
    var notificationsPrompted: Boolean = false
}
