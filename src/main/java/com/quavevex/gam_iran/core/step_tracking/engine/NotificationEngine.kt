/*
 * Builds the ongoing step-tracking notification from the current step session and the user's daily
 * goal. resolveState gathers steps, calories and a clamped goal percentage into a
 * StepTrackingNotificationState. trackingRequest turns that state into an AppNotificationRequest
 * with a tap intent to MainActivity and a custom RemoteViews body from buildCustomContentView.
 * channelConfig describes the low-importance channel named by CHANNEL_ID, and every request
 * carries the same fixed NOTIFICATION_ID.
 */
package com.quavevex.gam_iran.core.step_tracking.engine

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import app.bootstrap.AppContainer
import app.notify.AppNotificationRequest
import app.notify.NotificationChannelConfig
import app.steps2.StepRepository
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import steps.StepTrackingNotificationState

object NotificationEngine {
    const val CHANNEL_ID = "STEP_TRACKING_CHANNEL"
    const val NOTIFICATION_ID = 1001

    /**
     * IMPORTANCE_LOW lets the notification appear without making a sound.
     */
    fun channelConfig(context: Context): NotificationChannelConfig {
        return NotificationChannelConfig(
            channelId = CHANNEL_ID,
            channelName = context.getString(R.string.notification_channel_name),
            importance = NotificationManager.IMPORTANCE_LOW,
            false,
            null,
            false,
            null
        )
    }

    fun resolveState(context: Context): StepTrackingNotificationState {
        // Runs before the profile store is read below, since that read goes through the container.
        AppContainer.initialize(context)
        val sessionState = StepRepository.state.value
        val goal = AppContainer.userProfileStore.getDailyGoal()
        // A goal of zero or less gives 0 instead of dividing by zero. Otherwise the result is an
        // integer percent clamped to 0..100: for example, 4,500 steps of a 6,000 goal gives 75,
        // and 7,000 steps gives 100.
        val progress = if (goal > 0) {
            ((sessionState.todaySteps * 100) / goal).coerceIn(0, 100)
        } else {
            0
        }
        return StepTrackingNotificationState(
            sessionState.todaySteps,
            sessionState.rawTotalStepsToday,
            goal,
            sessionState.todayCalories,
            progress
        )
    }

    /**
     * The default state is resolved at call time. Callers that already hold a state can pass it
     * and skip the repository and profile reads.
     */
    fun trackingRequest(
        context: Context,
        state: StepTrackingNotificationState = resolveState(context)
    ): AppNotificationRequest {
        // With no steps yet, the text falls back to a generic tracking message instead of showing
        // zero.
        val text = if (state.todaySteps > 0) {
            context.getString(
                R.string.notification_text_steps,
                PersianNumberFormatter.formatLatinInt(state.todaySteps)
            )
        } else {
            context.getString(R.string.notification_text_active_tracking)
        }

        val intent = Intent(context, MainActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        val contentPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return AppNotificationRequest(
            notificationId = NOTIFICATION_ID,
            channelId = CHANNEL_ID,
            title = context.getString(R.string.app_name_gam),
            text = text,
            smallIconRes = R.mipmap.ic_step_indicator_push_24,
            contentIntent = contentPendingIntent,
            actions = emptyList(),
            ongoing = true,
            autoCancel = false,
            onlyAlertOnce = true,
            false,
            null,
            -1,
            1,
            false,
            System.currentTimeMillis(),
            customContentView = buildCustomContentView(context, state),
            null
        )
    }

    private fun buildCustomContentView(
        context: Context,
        state: StepTrackingNotificationState
    ): RemoteViews {
        return RemoteViews(context.packageName, R.layout.notification_step_tracking).apply {
            // Forces left-to-right layout so the row keeps its order under a right-to-left locale.
            setInt(R.id.nst_root, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR)
            // Max is 100 to match the percent computed in resolveState; false makes the bar
            // determinate.
            setProgressBar(R.id.nst_progress, 100, state.progressPercent, false)
            setTextViewText(
                R.id.nst_today_steps,
                PersianNumberFormatter.formatLatinInt(state.todaySteps)
            )
            setTextViewText(
                R.id.nst_today_calories,
                PersianNumberFormatter.formatLatinDouble(state.calories, 1)
            )
        }
    }
}
