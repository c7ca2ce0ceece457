package permissions2

import androidx.annotation.DrawableRes

/** What one prompt shows: an icon, a title and a description. */
data class PermissionPrompt(
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
)
