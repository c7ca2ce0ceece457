package com.quavevex.gam_iran.core.activity_recognition.provider

import android.content.Context
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityRecognitionBackend

/**
 * One implementation per vendor backend; ActivityRecognitionProviders decides which one is used.
 */
interface ActivityRecognitionProvider {
    /** Backend this provider talks to. */
    val backend: ActivityRecognitionBackend

    /** True when whatever the vendor needs exists on this device. */
    fun isAvailable(context: Context): Boolean

    /** Register for activity updates. */
    fun register(context: Context, force: Boolean = false)
}
