package com.quavevex.gam_iran.core.activity_recognition.provider

import android.content.Context
import com.quavevex.gam_iran.core.activity_recognition.gms.GmsActivityRecognitionProvider
import com.quavevex.gam_iran.core.activity_recognition.hms.HmsActivityRecognitionProvider

object ActivityRecognitionProviders {

    private val hmsProvider: ActivityRecognitionProvider = HmsActivityRecognitionProvider
    private val gmsProvider: ActivityRecognitionProvider = GmsActivityRecognitionProvider

    /**
     * GMS is the preferred path on devices that ship it. HMS is only used when GMS
     * reports no usable backend there.
     */
    fun select(context: Context): ActivityRecognitionProvider? {
        // Both providers are singletons, so availability checks only ever get the application
        // context.
        val appContext = context.applicationContext

        // Order matters: GMS is checked first, so on a device where both are available HMS is
        // never returned.
        return when {
            gmsProvider.isAvailable(appContext) -> gmsProvider
            hmsProvider.isAvailable(appContext) -> hmsProvider
            else -> null
        }
    }

    /**
     * This runs the same availability checks as select, not a cached answer.
     */
    fun anyAvailable(context: Context): Boolean = select(context) != null
}
