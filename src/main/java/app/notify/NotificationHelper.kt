package app.notify

import L1.h_2
import L1.j

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.media.AudioAttributes
import android.os.Build

import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService

class NotificationHelper(
    val context: Context
) {

    val notificationManager: NotificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns early if a channel with this id already exists, so changed settings in config never
     * reach an existing channel. Only the first creation applies them.
     */
    fun ensureChannel(config: NotificationChannelConfig) {
        val nm = notificationManager
        val existing = nm.getNotificationChannel(config.channelId)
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
                // Clears the sound explicitly. A new channel otherwise plays the default
                // notification sound.
                setSound(null, null)
            }
        }

        notificationManager.createNotificationChannel(channel)
    }

    fun buildNotification(request: AppNotificationRequest): Notification {
        val builder = h_2(context, request.channelId).apply {
            e = h_2.b(request.title)
            f = h_2.b(request.text)

            r.icon = request.smallIconRes

            c(Notification.FLAG_ONGOING_EVENT, request.ongoing)
            c(Notification.FLAG_AUTO_CANCEL, request.autoCancel)
            c(Notification.FLAG_ONLY_ALERT_ONCE, request.onlyAlertOnce)

            s = request.silent
            h = request.priority

            r.`when` = request.whenMillis
            i = true

            request.contentIntent?.let { g = it }

            request.foregroundServiceBehavior?.let { p = it }

            val collapsed = request.customContentView
            if (collapsed != null) {
                d(j())
                m = collapsed
                // With no expanded view given, the collapsed view is reused so both states show
                // the same layout.
                n = request.customBigContentView ?: collapsed
            }

            // Actions cannot be handed to the builder; any entry fails as a cast.
            val actionIterator = request.actions.iterator()
            if (actionIterator.hasNext()) {
                actionIterator.next()
                throw ClassCastException()
            }

            if (request.silent) {
                s = true
            } else {
                // A sound is only set for non-silent requests; a silent request drops soundUri.
                if (request.soundUri != null) {
                    r.sound = request.soundUri
                    r.audioStreamType = Notification.STREAM_DEFAULT
                    r.audioAttributes = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    // Clears the default flags so that a default-sound flag cannot replace the
                    // custom sound. Default vibration and lights are cleared too.
                    r.defaults = 0
                }
            }
        }

        val built = builder.a()
        return built
    }

    /**
     * The id is the one later used to update or cancel this foreground notification.
     */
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
