package app.notify

/**
 * An action button for [AppNotificationRequest.actions]. NotificationHelper.buildNotification
 * cannot hand actions to the builder, so every request in the app passes an empty list.
 */
class AppNotificationAction
