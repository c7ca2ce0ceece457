/*
 * Registers notification channels and turns AppNotificationRequest values into Notification
 * objects, then hands them to a step-tracking service to run in the foreground. startForeground
 * calls buildNotification, which maps request fields onto a NotificationCompat builder, while
 * ensureChannel works separately from a NotificationChannelConfig. On Android 8 and later the
 * request's channelId must name an existing channel, so ensureChannel for that ID comes before
 * startForeground.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.os.Build
import androidx.core.app.NotificationCompat

import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService

class NotificationHelper(
    val context: Context
) {

    /**
     * Looked up from the context on each access rather than cached.
     */
    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun ensureChannel(config: NotificationChannelConfig) {
        val nm = notificationManager
        val existing = nm.getNotificationChannel(config.channelId)
        // An existing channel is returned unchanged, so later edits to a config with the same ID
        // never reach the device.
        if (existing != null) return

        val backingImportance = config.importance
        val channel = NotificationChannel(config.channelId, config.channelName, backingImportance).apply {
            setShowBadge(config.showBadge)
            enableVibration(config.enableVibration)

            config.groupId?.let { setGroup(it) }

            if (config.soundUri != null) {
                setSound(
                    config.soundUri,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
            } else {
                // With no URI the channel is made explicitly soundless instead of keeping the
                // system default sound.
                setSound(null, null)
            }
        }

        notificationManager.createNotificationChannel(channel)
    }

    fun buildNotification(request: AppNotificationRequest): Notification {
        val builder = NotificationCompat.Builder(context, request.channelId).apply {
            setContentTitle(request.title)
            setContentText(request.text)

            setSmallIcon(request.smallIconRes)

            setOngoing(request.ongoing)
            setAutoCancel(request.autoCancel)
            setOnlyAlertOnce(request.onlyAlertOnce)

            setSilent(request.silent)
            priority = request.priority

            setWhen(request.whenMillis)
            setShowWhen(true)

            request.contentIntent?.let { setContentIntent(it) }

            request.foregroundServiceBehavior?.let { setForegroundServiceBehavior(it) }

            val collapsed = request.customContentView
            if (collapsed != null) {
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCustomContentView(collapsed)
                // The expanded view falls back to the collapsed one, so a request with only
                // customContentView shows the same layout in both states.
                setCustomBigContentView(request.customBigContentView ?: collapsed)
            }

            // Actions cannot be handed to the builder; any entry fails as a cast.
            val actionIterator = request.actions.iterator()
            if (actionIterator.hasNext()) {
                actionIterator.next()
                throw ClassCastException()
            }

            if (request.silent) {
                setSilent(true)
            } else {
                // A custom sound is applied only for non-silent requests, and clearing the
                // defaults keeps the default sound flag from overriding it.
                if (request.soundUri != null) {
                    // Sets the sound with the default stream and sonification/notification attributes.
                    setSound(request.soundUri)
                    setDefaults(0)
                }
            }
        }

        return builder.build()
    }

    fun startForeground(service: StepTrackingService, request: AppNotificationRequest) {
        val notification = buildNotification(request)
        val id = request.notificationId
        @Suppress("NewApi")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            service.startForeground(
                id,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
            )
        } else {
            @Suppress("DEPRECATION")
            service.startForeground(id, notification)
        }
    }
}
