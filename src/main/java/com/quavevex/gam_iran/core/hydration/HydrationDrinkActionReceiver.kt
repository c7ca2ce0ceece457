/*
 * Handles the hydration drink broadcast: it holds the broadcast open with goAsync, calls
 * shouldSendReminder on the water repository on an IO coroutine, then cancels notification 2001.
 */
package com.quavevex.gam_iran.core.hydration

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bootstrap.AppContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HydrationDrinkActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != "com.quavevex.gam_iran.action.HYDRATION_DRINK") return
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The receiver may run in a fresh process, so the container is set up before its
                // repository is read.
                AppContainer.initialize(context.applicationContext)
                val repo = AppContainer.waterRepository
                repo.shouldSendReminder()
            } finally {
                val manager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(2001)
                pendingResult.finish()
            }
        }
    }
}
