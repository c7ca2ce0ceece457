/*
 * Turns a permission key into the icon, title and subtitle shown in a permission prompt.
 */
package app.profile

import com.quavevex.gam_iran.R
import android.content.Context
import permissions.info.PermissionInfo
import permissions2.PermissionPrompt

// Looks up the entry for the given key, falling back to a default prompt.
public fun findTypeInfo(
    context: Context,
    type: String?
): PermissionPrompt {
    // The first PermissionInfo entry whose key equals type wins; a null or unknown type falls
    // through to the default strings with the shield icon.
    val permissionInfo: PermissionInfo? = PermissionInfo.entries.firstOrNull { it.key == type }
    if (permissionInfo != null) {
        val title: String = context.getString(permissionInfo.titleRes)
        val subtitle: String = context.getString(permissionInfo.subtitleRes)
        return PermissionPrompt(permissionInfo.iconRes, title, subtitle)
    }
    val title: String = context.getString(R.string.permission_default_title)
    val subtitle: String = context.getString(R.string.permission_default_description)
    return PermissionPrompt(R.drawable.ic_shield, title, subtitle)
}
