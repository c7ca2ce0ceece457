/*
 * Maps boot-like broadcasts to the BOOT recovery trigger and screen unlock to USER_PRESENT, then
 * starts RecoveryService with the receiver's own context.
 */
package com.quavevex.gam_iran.core.step_tracking.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quavevex.gam_iran.core.step_tracking.service.RecoveryService
import com.quavevex.gam_iran.core.step_tracking.service.coordination.RecoveryTrigger

/**
 * Boot, package replacement, and user-present broadcasts that should restart step tracking recovery.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action does nothing.
        when (intent?.action) {
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED,
            ACTION_QUICKBOOT_POWERON,
            -> RecoveryService.start(context, RecoveryTrigger.BOOT)
            Intent.ACTION_USER_PRESENT -> RecoveryService.start(context, RecoveryTrigger.USER_PRESENT)
        }
    }

    companion object {
        /**
         * This is declared locally because Intent has no constant for this action.
         */
        private const val ACTION_QUICKBOOT_POWERON = "android.intent.action.QUICKBOOT_POWERON"
    }
}
