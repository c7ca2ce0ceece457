/*
 * Registers the app for Play services activity transition updates and reports each outcome to
 * StepTrackingStateMachine. register checks the runtime permission and Play services availability,
 * then builds an ENTER and an EXIT transition for each monitored type. It asks the client to
 * deliver them through a broadcast PendingIntent aimed at GmsActivityRecognitionReceiver. With
 * force set, earlier updates on that same PendingIntent are removed first, and registration
 * follows from the removal's completion listener. Success marks activity recognition available in
 * AppCapabilities; each failure is logged, reported as false and counted, and the count and error
 * together decide whether the capability is marked unavailable.
 */
package com.quavevex.gam_iran.core.activity_recognition.gms

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.quavevex.gam_iran.core.activity_recognition.catalog.ActivityTypeCatalog
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityRecognitionBackend
import com.quavevex.gam_iran.core.activity_recognition.domain.TransitionKind
import com.quavevex.gam_iran.core.activity_recognition.provider.ActivityRecognitionProvider
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import app.capabilities.AppCapabilities
import startup.ErrorLogger

object GmsActivityRecognitionProvider : ActivityRecognitionProvider {
    /**
     * Fixed request code: with the same explicit intent, every call returns the same
     * PendingIntent, so removal in the force path targets the registration made earlier.
     */
    private const val REQUEST_CODE_TRANSITION = 100

    override val backend: ActivityRecognitionBackend = ActivityRecognitionBackend.GMS

    /**
     * Any exception from the check is logged and treated as unavailable; only
     * ConnectionResult.SUCCESS counts, so every other availability state also returns false.
     */
    override fun isAvailable(context: Context): Boolean {
        return runCatching {
            val availability = GoogleApiAvailability.getInstance()
            availability.isGooglePlayServicesAvailable(context.applicationContext) == ConnectionResult.SUCCESS
        }.onFailure { error ->
            ErrorLogger.log("GooglePlayServices", "Google Play services availability check failed", error)
        }.getOrDefault(false)
    }

    override fun register(context: Context, force: Boolean) {
        val appContext = context.applicationContext
        // ACTIVITY_RECOGNITION is a runtime permission from Android 10 (Q); on older versions no
        // check is made.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            null
        }
        if (permission != null &&
            ContextCompat.checkSelfPermission(appContext, permission) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the permission, register returns before touching the client, and no result
            // is reported to StepTrackingStateMachine.
            return
        }
        // Unavailable Play services also end here, with no result reported and no failure counted.
        if (!isAvailable(appContext)) return

        // runCatching catches only exceptions thrown while setting up; task failures arrive later
        // through the failure listeners.
        runCatching {
            val pendingIntent = transitionPendingIntent(appContext)
            val client = ActivityRecognition.getClient(appContext)
            if (force) {
                // Re-registration proceeds once removal completes, whether it succeeded or not.
                client.removeActivityTransitionUpdates(pendingIntent)
                    .addOnFailureListener { error ->
                        handleRegistrationFailure(appContext, error, "remove previous activity transitions")
                    }
                    .addOnCompleteListener {
                        // A failed removal has also been reported as false and counted, and this
                        // request still follows, so a true result can come after that false.
                        requestTransitionUpdates(appContext, client, pendingIntent)
                    }
            } else {
                requestTransitionUpdates(appContext, client, pendingIntent)
            }
        }.onFailure { error ->
            handleRegistrationFailure(appContext, error, "activity recognition client setup")
        }
    }

    private fun requestTransitionUpdates(
        context: Context,
        client: ActivityRecognitionClient,
        pendingIntent: PendingIntent,
    ) {
        // An empty list reports false without going through handleRegistrationFailure, so it is
        // not counted as a registration failure.
        val transitions = buildTransitionList()
        if (transitions.isEmpty()) {
            ErrorLogger.log("ActivityRecognition", "Activity transition list is empty; skipping registration", null)
            StepTrackingStateMachine.onRegistrationResult(context, false)
            return
        }
        val request = ActivityTransitionRequest(transitions)
        client.requestActivityTransitionUpdates(request, pendingIntent)
            .addOnSuccessListener {
                // The capability is marked available before the state machine hears of success;
                // the receiver drops broadcasts while AppCapabilities reports recognition
                // unavailable.
                AppCapabilities.markActivityRecognitionAvailable(context, backend)
                StepTrackingStateMachine.onRegistrationResult(context, true)
            }
            .addOnFailureListener { error ->
                handleRegistrationFailure(context, error, "activity transition registration")
            }
    }

    /**
     * Builds two entries per monitored type that has a GMS code; types mapping to null, such as
     * UNKNOWN, are skipped. For example, monitored types WALKING, STILL and UNKNOWN give four
     * transitions. A builder exception drops only that entry after logging it, so the list can
     * hold fewer than twice the mapped types.
     */
    private fun buildTransitionList(): List<ActivityTransition> {
        val transitions = mutableListOf<ActivityTransition>()
        ActivityTypeCatalog.monitoredTypes.forEach { activityType ->
            val gmsActivityType = GmsActivityTransitionMapper.toGmsActivityType(activityType) ?: return@forEach
            listOf(TransitionKind.ENTER, TransitionKind.EXIT).forEach { transition ->
                runCatching {
                    transitions.add(
                        ActivityTransition.Builder()
                            .setActivityType(gmsActivityType)
                            .setActivityTransition(GmsActivityTransitionMapper.toGmsTransitionType(transition))
                            .build(),
                    )
                }.onFailure { error ->
                    ErrorLogger.log("ActivityRecognition", "Failed to build GMS activity transition for type=$activityType", error)
                }
            }
        }
        return transitions
    }

    /**
     * Every failure reports false and increments the failure count kept by AppCapabilities; the
     * capability is marked unavailable only when isUnavailableError accepts the new count and
     * error. For example, a third failure at registration gives the reason "GMS activity
     * transition registration after 3 failed attempt(s)".
     */
    private fun handleRegistrationFailure(context: Context, error: Throwable, stage: String) {
        ErrorLogger.log("ActivityRecognition", "Failed at $stage", error)
        StepTrackingStateMachine.onRegistrationResult(context, false)
        val failures = AppCapabilities.incrementRegistrationFailures(context)
        if (AppCapabilities.isUnavailableError(failures, error)) {
            AppCapabilities.markActivityRecognitionUnavailable(
                context = context,
                throwable = error,
                reason = "GMS $stage after $failures failed attempt(s)",
            )
        }
    }

    private fun transitionPendingIntent(context: Context): PendingIntent {
        // The explicit intent targets GmsActivityRecognitionReceiver, where Play services delivers
        // the ActivityTransitionResult extras.
        val intent = Intent(context, GmsActivityRecognitionReceiver::class.java)
        return PendingIntent.getBroadcast(
            context,
            REQUEST_CODE_TRANSITION,
            intent,
            transitionPendingIntentFlags(),
        )
    }

    // Play services fills in the transition result, so the intent must stay mutable on S+.
    private fun transitionPendingIntentFlags(): Int {
        // FLAG_MUTABLE exists only from API 31 (S); earlier versions pass 0 here.
        val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code and replaces
        // its extras instead of creating a second one.
        return PendingIntent.FLAG_UPDATE_CURRENT or mutable
    }

    private const val TAG = "ActivityRecognition"
}
