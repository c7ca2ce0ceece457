/*
 * Handles the broadcasts Play services sends for registered activity transitions. The intent is
 * screened, its ActivityTransitionResult is turned into domain signals by
 * GmsActivityTransitionMapper, and the batch goes to ActivityTransitionDispatcher with the
 * application context.
 */
package com.quavevex.gam_iran.core.activity_recognition.gms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.ActivityTransitionResult
import com.quavevex.gam_iran.core.activity_recognition.dispatch.ActivityTransitionDispatcher
import app.capabilities.AppCapabilities
import startup.ErrorLogger

/**
 * Receives Google Play services activity transition broadcasts and forwards
 * the mapped signals to the dispatcher.
 */
class GmsActivityRecognitionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val safeIntent = intent ?: return
        val appContext = context.applicationContext

        // Test broadcasts are ignored here.
        if (safeIntent.action == "com.quavevex.gam_iran.ACTIVITY_UPDATE_TEST") {
            return
        }

        // Broadcasts that arrive while AppCapabilities reports activity recognition unavailable
        // are dropped before the result is read.
        if (!AppCapabilities.isActivityRecognitionAvailable(appContext)) return

        runCatching {
            // runCatching is inline, so these returns leave onReceive directly; intents without a
            // result or with no events are ignored without logging.
            if (!ActivityTransitionResult.hasResult(safeIntent)) return
            val result = ActivityTransitionResult.extractResult(safeIntent) ?: return
            if (result.transitionEvents.isEmpty()) return

            // Events with unrecognised codes are dropped, so signals can be empty even when events
            // were not, and it is still dispatched.
            val signals = GmsActivityTransitionMapper.toDomain(result.transitionEvents)
            // goAsync is passed as a lambda, so it runs only if the dispatcher invokes it.
            ActivityTransitionDispatcher.dispatch(
                context = appContext,
                signals = signals,
            ) { goAsync() }
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to handle GMS activity transition broadcast", error)
        }
    }

    companion object {
        private const val TAG = "ActivityRecognition"
    }
}
