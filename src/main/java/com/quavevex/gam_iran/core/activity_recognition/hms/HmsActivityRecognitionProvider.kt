/*
 * Registers for activity-transition updates through the Huawei location service, which delivers
 * them as broadcasts to HmsActivityRecognitionReceiver. register checks the activity-recognition
 * permission on Android 10 and later and then the isAvailable gate. It then gets the
 * identification client and, when forced, deletes earlier conversions before requesting new ones
 * built from ActivityTypeCatalog. Each outcome is reported to StepTrackingStateMachine. Successes
 * and repeated failures also update AppCapabilities, which the receiver checks later.
 */
package com.quavevex.gam_iran.core.activity_recognition.hms

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.huawei.hms.location.ActivityConversionInfo
import com.huawei.hms.location.ActivityConversionRequest
import com.huawei.hms.location.ActivityIdentification
import com.huawei.hms.location.ActivityIdentificationService
import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityRecognitionBackend
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind
import com.quavevex.gam_iran.core.activity_recognition.provider.ActivityRecognitionProvider
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import app.capabilities.AppCapabilities
import startup.ErrorLogger

object HmsActivityRecognitionProvider : ActivityRecognitionProvider {

    override val backend: ActivityRecognitionBackend = ActivityRecognitionBackend.HMS

    private const val TAG = "ActivityRecognition"
    /**
     * A fixed request code gives every conversionPendingIntent call the same PendingIntent
     * identity, so a forced register can delete the conversions that an earlier register created.
     */
    private const val REQUEST_CODE_CONVERSION = 101

    /**
     * Adds one ENTER and one EXIT conversion for each monitored type that has an HMS code, and
     * skips types that map to null, so three mappable types give six entries. An entry whose
     * construction throws is logged and left out while the others are still added, so the list can
     * be empty.
     */
    private fun buildConversionList(): List<ActivityConversionInfo> {
        val conversions = ArrayList<ActivityConversionInfo>()
        ActivityTypeCatalog.monitoredTypes.forEach { activityType ->
            val hmsActivityType = HmsActivityTransitionMapper.toHmsActivityType(activityType) ?: return@forEach
            listOf(TransitionKind.ENTER, TransitionKind.EXIT).forEach { transition ->
                runCatching {
                    conversions.add(
                        ActivityConversionInfo(
                            hmsActivityType,
                            HmsActivityTransitionMapper.toHmsConversionType(transition)
                        )
                    )
                }.onFailure { error ->
                    ErrorLogger.log(TAG, "Failed to build HMS activity conversion for type=$activityType", error)
                }
            }
        }
        return conversions
    }

    private fun conversionPendingIntent(context: Context): PendingIntent {
        // An explicit intent naming the receiver class, so the broadcast goes only to that
        // component.
        val intent = Intent(context, HmsActivityRecognitionReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_CONVERSION,
            intent,
            conversionPendingIntentFlags()
        )
    }

    private fun conversionPendingIntentFlags(): Int {
        // Android 12 and later require an explicit mutability flag, and mutable lets the location
        // service add the conversion results to the intent; FLAG_UPDATE_CURRENT keeps the existing
        // PendingIntent but replaces its extras.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    /**
     * Shared failure path for every registration stage: it logs the stage, reports false to the
     * state machine, then increments the failure count and lets AppCapabilities decide from that
     * count and the error whether to mark recognition unavailable.
     */
    private fun handleRegistrationFailure(context: Context, error: Throwable, stage: String) {
        ErrorLogger.log(TAG, "Failed at $stage", error)
        StepTrackingStateMachine.onRegistrationResult(context, false)
        val failures = AppCapabilities.incrementRegistrationFailures(context)
        if (AppCapabilities.isUnavailableError(failures, error)) {
            AppCapabilities.markActivityRecognitionUnavailable(
                context = context,
                throwable = error,
                reason = "HMS $stage after $failures failed attempt(s)"
            )
        }
    }

    override fun isAvailable(context: Context): Boolean {
        // A result of 0 is ConnectionResult.SUCCESS, and any exception during the check is logged
        // and treated as not available.
        val googlePlayAvailable = runCatching {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context.applicationContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        }.onFailure { error ->
            ErrorLogger.log("GooglePlayServices", "Google Play services availability check failed", error)
        }.getOrDefault(false)
        if (googlePlayAvailable) return false

        val manufacturer = Build.MANUFACTURER.orEmpty()
        val brand = Build.BRAND.orEmpty()
        if (listOf(manufacturer, brand).any { value ->
                value.equals("HUAWEI", ignoreCase = true) || value.equals("HONOR", ignoreCase = true)
            }
        ) {
            return false
        }
        return false
    }

    override fun register(context: Context, force: Boolean) {
        val appContext = context.applicationContext
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            null
        }
        if (permission != null &&
            ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns without reporting anything to the state machine, unlike the failure paths
            // below.
            return
        }
        if (!isAvailable(appContext)) return

        // Catches synchronous failures from building the PendingIntent or getting the client;
        // failures of the asynchronous tasks arrive through their listeners instead.
        runCatching {
            val pendingIntent = conversionPendingIntent(appContext)
            val client = ActivityIdentification.getService(appContext)
            // A failed deletion is still reported and counted as a failure, and the complete
            // listener then registers anyway, so the state machine can receive false followed by
            // true.
            if (force) {
                client.deleteActivityConversionUpdates(pendingIntent)
                    .addOnFailureListener { error ->
                        handleRegistrationFailure(appContext, error, "remove previous activity conversions")
                    }
                    .addOnCompleteListener {
                        // Registers again whether or not removing the previous conversions succeeded
                        requestConversionUpdates(appContext, client, pendingIntent)
                    }
            } else {
                requestConversionUpdates(appContext, client, pendingIntent)
            }
        }.onFailure { error ->
            handleRegistrationFailure(appContext, error, "HMS activity identification client setup")
        }
    }

    private fun requestConversionUpdates(
        context: Context,
        client: ActivityIdentificationService,
        pendingIntent: PendingIntent
    ) {
        val conversions = buildConversionList()
        // An empty list is reported as a failed registration, but it neither increments the
        // failure count nor marks recognition unavailable.
        if (conversions.isEmpty()) {
            ErrorLogger.log(TAG, "HMS activity conversion list is empty; skipping registration", null)
            StepTrackingStateMachine.onRegistrationResult(context, false)
            return
        }
        client.createActivityConversionUpdates(
            ActivityConversionRequest(conversions),
            pendingIntent
        )
            .addOnSuccessListener {
                // Marks the capability available before signalling success, and that flag is what
                // the receiver checks before it handles broadcasts.
                AppCapabilities.markActivityRecognitionAvailable(context, backend)
                StepTrackingStateMachine.onRegistrationResult(context, true)
            }
            .addOnFailureListener { error ->
                handleRegistrationFailure(context, error, "HMS activity conversion registration")
            }
    }
}
