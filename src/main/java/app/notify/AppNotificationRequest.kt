/*
 * Carries every setting one notification needs, from identity and text through alert behaviour to
 * optional custom layouts, for a builder to read field by field.
 */
package app.notify

import android.app.PendingIntent
import android.net.Uri
import android.widget.RemoteViews

data class AppNotificationRequest(
    val notificationId: Int,
    val channelId: String,
    val title: String,
    val text: String,
    val smallIconRes: Int,
    val contentIntent: PendingIntent?,
    val actions: List<AppNotificationAction>,
    val ongoing: Boolean,
    val autoCancel: Boolean,
    val onlyAlertOnce: Boolean,
    val silent: Boolean,
    val soundUri: Uri?,
    val priority: Int,
    val foregroundServiceBehavior: Int?,
    val reAlert: Boolean,
    val whenMillis: Long,
    val customContentView: RemoteViews?,
    val customBigContentView: RemoteViews?
)
