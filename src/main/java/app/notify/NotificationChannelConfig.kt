/*
 * Describes one notification channel to create, including its sound and optional group.
 */
package app.notify

import android.net.Uri

data class NotificationChannelConfig(
    val channelId: String,
    val channelName: String,
    val importance: Int,
    val showBadge: Boolean,
    val soundUri: Uri?,
    val enableVibration: Boolean,
    val groupId: String?
)
