/*
 * Holds one receiver, shared by the whole process, for screen on and off broadcasts, and registers
 * it on the application context. Each event goes to the sleep coordinator on an IO coroutine, and
 * goAsync keeps the broadcast open until that work ends.
 */
package com.quavevex.gam_iran.core.sleep

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.bootstrap.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import startup.ErrorLogger

/**
 * Screen on/off are only delivered to receivers registered at run time, so the step service and
 * infrastructure recovery register this one; it feeds [SleepTrackingCoordinator]. Registering
 * again in the same process does nothing.
 */
object SleepScreenEventRegistrar {
    private const val TAG = "SleepScreenEvents"

    /**
     * The flag is checked and set inside the synchronized block, so two threads calling register
     * at the same time still register the receiver once.
     */
    @Volatile
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (action != Intent.ACTION_SCREEN_OFF && action != Intent.ACTION_SCREEN_ON) return
            // goAsync lets onReceive return while the coroutine runs. Because finish is in the
            // finally block, the broadcast is closed even when the work fails.
            val pendingResult = goAsync()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    AppContainer.initialize(context)
                    val coordinator = AppContainer.sleepTrackingCoordinator
                    if (action == Intent.ACTION_SCREEN_OFF) {
                        coordinator.ingestScreenOff()
                    } else {
                        coordinator.ingestScreenOn()
                    }
                } catch (t: Exception) {
                    // A failed event is logged and dropped, so it never escapes the coroutine.
                    ErrorLogger.log(TAG, "screen event ingest failed", t)
                } finally {
                    pendingResult.finish()
                }
            }
        }
    }

    fun register(context: Context) {
        synchronized(this) {
            if (registered) return
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
            }
            // Registering on the application context ties the receiver to the process rather than
            // to the calling service's lifetime.
            context.applicationContext.registerReceiver(receiver, filter)
            registered = true
        }
    }
}
