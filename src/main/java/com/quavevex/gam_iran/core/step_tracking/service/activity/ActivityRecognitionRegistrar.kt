/*
 * Registers activity recognition through the provider that ActivityRecognitionProviders.select
 * returns, after two gates: on Android Q and later the ACTIVITY_RECOGNITION permission must be
 * granted, and AppCapabilities must allow the feature. Failing either gate, or getting no
 * provider, returns silently, and force is passed through unchanged.
 */
package com.quavevex.gam_iran.core.step_tracking.service.activity

import android.Manifest
import android.content.Context
import android.os.Build
import app.capabilities.AppCapabilities
import com.quavevex.gam_iran.core.activity_recognition.provider.ActivityRecognitionProviders
import androidx.core.content.ContextCompat

object ActivityRecognitionRegistrar {

    fun register(context: Context, force: Boolean = false) {
        val appContext = context.applicationContext
        // Before Q no permission is checked at all.
        val requiredPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            null
        }
        // 0 means the permission is granted
        if (requiredPermission != null && ContextCompat.checkSelfPermission(appContext, requiredPermission) != 0) {
            return
        }
        if (!AppCapabilities.canUseActivityRecognition(appContext)) {
            return
        }
        ActivityRecognitionProviders.select(appContext)?.register(appContext, force)
    }
}
