/*
 * Receives the conversion broadcasts requested by HmsActivityRecognitionProvider, maps each HMS
 * conversion record to an ActivityTransitionSignal and hands the batch to
 * ActivityTransitionDispatcher.
 */
package com.quavevex.gam_iran.core.activity_recognition.hms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.huawei.hms.location.ActivityConversionResponse
import com.quavevex.gam_iran.core.activity_recognition.dispatch.ActivityTransitionDispatcher
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import startup.ErrorLogger
import app.capabilities.AppCapabilities

class HmsActivityRecognitionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent ?: return
        val appContext = context.applicationContext
        // Broadcasts are ignored until AppCapabilities reports recognition available, which the
        // provider sets after a successful registration.
        if (!AppCapabilities.isActivityRecognitionAvailable(appContext)) return

        runCatching {
            // runCatching is inline, so this return leaves onReceive when the intent carries no
            // conversion response.
            val response = ActivityConversionResponse.getDataFromIntent(intent) ?: return
            // mapNotNull drops records with unmapped codes. elapsedTimeFromReboot is treated as
            // milliseconds, so 5,000 becomes 5,000,000,000 ns.
            val signals: List<ActivityTransitionSignal> = response.activityConversionDatas.mapNotNull { data ->
                HmsActivityTransitionMapper.toDomain(
                    activityTypeCode = data.activityType,
                    conversionTypeCode = data.conversionType,
                    elapsedRealtimeNanos = data.elapsedTimeFromReboot * 1_000_000L
                )
            }
            if (signals.isEmpty()) return
            // goAsync is passed as a lambda so the dispatcher decides whether to extend the
            // broadcast's lifetime.
            ActivityTransitionDispatcher.dispatch(
                context = appContext,
                signals = signals,
                goAsync = { goAsync() }
            )
        }.onFailure { error ->
            ErrorLogger.log(TAG, "Failed to handle HMS activity conversion broadcast", error)
        }
    }

    companion object {
        private const val TAG = "ActivityRecognition"
    }
}
