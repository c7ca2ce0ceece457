/*
 * Returns the runtime permissions step tracking needs for the device's API level.
 */
package com.quavevex.gam_iran.core.step_tracking.utils

import android.Manifest
import android.content.Context
import android.os.Build

internal object StepTrackingRequiredPermissions {
    fun all(context: Context): List<String> = buildList {
        activityRecognition(context)?.let(::add)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Activity recognition is a runtime permission only from API 29 (Q); null means nothing to
     * request.
     */
    fun activityRecognition(context: Context): String? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            null
        }
}
