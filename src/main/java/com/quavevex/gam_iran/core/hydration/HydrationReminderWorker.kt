/*
 * Runs as background work: it makes sure the service container is set up, asks the reminder
 * evaluator whether a drink reminder is due and, only if it is, builds and posts the reminder. The
 * channel is picked from the stored sound preferences, and the notification carries one drink
 * action sent as a broadcast. Every path returns success, so WorkManager never retries a run.
 */
package com.quavevex.gam_iran.core.hydration

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.bootstrap.AppContainer
import notify.NotificationHelper

/**
 * The periodic work HydrationReminderScheduler enqueues. When HydrationReminderEvaluator says a
 * reminder is due, it posts notification 2001 on the reminder channel in force, with a drink
 * action that HydrationDrinkActionReceiver counts as one default cup.
 */
class HydrationReminderWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // The container is set up here, before the hydration store and repositories are read from
        // it.
        AppContainer.initialize(applicationContext)
        val store = AppContainer.hydrationStore
        // The step count is passed as a lambda, so today's summary is read only if the evaluator
        // asks for it.
        val evaluator = HydrationReminderEvaluator(
            store,
            AppContainer.hydrationDailyRepository,
            { AppContainer.dailyStepRepository.getTodaySummary().stepCount },
        )
        if (!evaluator.shouldShowReminder()) return Result.success()

        val manager = NotificationManagerCompat.from(applicationContext)
        // An unknown or removed stored id falls back to "drop1", so the channel id is always built
        // from a known sound.
        val soundId = HydrationSoundCatalog.normalizeSoundId(store.prefs.getString("hydration.soundId", "drop1") ?: "drop1")
        // On Android 8 and later a channel's sound is fixed when the channel is created, so the
        // sound is chosen by picking a channel. With sound off, the silent channel is used
        // whatever soundId holds.
        val channelId = if (store.prefs.getBoolean("hydration.soundOn", true)) {
            NotificationHelper.REMINDER_CHANNEL_PREFIX + soundId
        } else {
            NotificationHelper.SILENT_CHANNEL_ID
        }
        val drinkIntent = Intent(applicationContext, HydrationDrinkActionReceiver::class.java)
            .setAction("com.quavevex.gam_iran.action.HYDRATION_DRINK")
        // FLAG_UPDATE_CURRENT means a new post under request code 2001 updates the existing intent
        // instead of adding another.
        val drink = PendingIntent.getBroadcast(
            applicationContext,
            2001,
            drinkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("وقت نوشیدن آب است")
            .setContentText("یک لیوان آب بنوش و آن را ثبت کن.")
            .setAutoCancel(true)
            .addAction(0, "نوشیدم", drink)
            .build()
        @Suppress("MissingPermission")
        manager.notify(2001, notification)
        return Result.success()
    }
}
