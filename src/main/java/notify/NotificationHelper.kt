package notify

import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Notification channels of the hydration reminders. A channel's sound cannot change once it is
 * created, so each sound gets its own channel ("hydration_reminder_<soundId>") and the silent
 * setting another; HydrationDashboardManager.playReminderSound clears them all and creates the one
 * in force.
 */
object NotificationHelper {
    const val REMINDER_CHANNEL_PREFIX = "hydration_reminder_"
    const val SILENT_CHANNEL_ID = REMINDER_CHANNEL_PREFIX + "silent"
    private const val CHANNEL_NAME = "یادآور نوشیدن آب"

    fun clearReminderChannels(context: Context, manager: NotificationManagerCompat) {
        manager.notificationChannelsCompat
            .filter { it.id.startsWith(REMINDER_CHANNEL_PREFIX) }
            .forEach { manager.deleteNotificationChannel(it.id) }
    }

    /** Plays res/raw/<soundId> when a reminder is posted. */
    fun soundChannel(context: Context, soundId: String): NotificationChannelCompat =
        NotificationChannelCompat.Builder(REMINDER_CHANNEL_PREFIX + soundId, NotificationManager.IMPORTANCE_DEFAULT)
            .setName(CHANNEL_NAME)
            .setSound(
                Uri.parse("android.resource://${context.packageName}/raw/$soundId"),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
            .build()

    fun silentChannel(context: Context): NotificationChannelCompat =
        NotificationChannelCompat.Builder(SILENT_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            .setName(CHANNEL_NAME)
            .setSound(null, null)
            .build()
}
