/*
 * Routes activity transition signals from a broadcast to step tracking, to sleep tracking and to
 * the recovery service. Signals stop early when activity recognition is unavailable or when none
 * survive sanitize. The filtered list goes synchronously to ActiveMovementHolder, then on an IO
 * coroutine to the sleep coordinator, and RecoveryService is started last. The optional goAsync
 * lambda keeps the broadcast pending until the coroutine calls finish.
 */
package com.quavevex.gam_iran.core.activity_recognition.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import app.bootstrap.AppContainer
import app.capabilities.AppCapabilities
import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityTransitionSignal
import com.quavevex.gam_iran.core.sleep.SleepEventBridge
import com.quavevex.gam_iran.core.step_tracking.engine.ActiveMovementHolder
import com.quavevex.gam_iran.core.step_tracking.service.RecoveryService
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.ErrorLogger

object ActivityTransitionDispatcher {

    fun dispatch(
        context: Context,
        signals: List<ActivityTransitionSignal>,
        goAsync: (() -> BroadcastReceiver.PendingResult?)? = null
    ) {
        if (!AppCapabilities.isActivityRecognitionAvailable(context)) return

        val sanitizedSignals = ActivityTypeCatalog.sanitize(signals)
        if (sanitizedSignals.isEmpty()) return

        ActiveMovementHolder.processTransitionEvents(sanitizedSignals)
        // The pending result is taken before the coroutine is launched. It stays null when no
        // goAsync lambda is passed.
        val pendingResult = goAsync?.invoke()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The container is initialized before the coordinator property is read on the next
                // line.
                AppContainer.initialize(context)
                val coordinator = AppContainer.sleepTrackingCoordinator
                SleepEventBridge.fromActivityTransitions(sanitizedSignals).forEach { event ->
                    coordinator.ingest(event)
                }
            } catch (t: Exception) {
                ErrorLogger.log(TAG, "sleep ingest failed", t)
            } finally {
                // finish runs in finally, so the broadcast is released whether ingest succeeds or
                // fails.
                pendingResult?.finish()
            }
        }
        // This runs right after launch and does not wait for sleep ingest to complete.
        RecoveryService.start(context, RecoveryTrigger.ACTIVITY_RECOGNITION)
    }

    private const val TAG = "ActivityRecognition"
}
