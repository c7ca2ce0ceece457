package permissions.info

import android.Manifest
import com.quavevex.gam_iran.R

/** The prompt texts and icon for each runtime permission the app asks for, by permission name. */
enum class PermissionInfo(val key: String, val titleRes: Int, val subtitleRes: Int, val iconRes: Int) {
    ACTIVITY_RECOGNITION(
        Manifest.permission.ACTIVITY_RECOGNITION,
        R.string.permission_activity_title,
        R.string.permission_activity_description,
        R.drawable.ic_footsteps,
    ),
    POST_NOTIFICATIONS(
        Manifest.permission.POST_NOTIFICATIONS,
        R.string.permission_notifications_title,
        R.string.permission_notifications_description,
        R.drawable.ic_notifications,
    ),
}
