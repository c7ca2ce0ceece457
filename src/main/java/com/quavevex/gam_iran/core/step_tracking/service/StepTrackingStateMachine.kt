/*
 * Keeps step-tracking state in private SharedPreferences plus one in-memory flag, all read and
 * written under a single lock. The user's intent is recorded first. A recovery request only takes
 * hold while that intent is ENABLED, and it can be consumed once, and only while the service is
 * not mirrored as running; after that the consumer marks it consumed. The running flag is set by
 * mirrorServiceRunning and corrected against the system's running-service list. Registration
 * results are stored with a timestamp so that a failure can be retried after a cooldown.
 */
package com.quavevex.gam_iran.core.step_tracking.service

import android.app.ActivityManager
import android.content.Context
import tracking.TrackingIntent

object StepTrackingStateMachine {

    private const val PREFS_NAME = "step_tracking_state_machine"
    private const val KEY_TRACKING_INTENT = "tracking_intent"
    private const val KEY_RECOVERY_REQUESTED = "recovery_requested"
    private const val KEY_RECOVERY_CONSUMED = "recovery_consumed"
    private const val KEY_LAST_REGISTRATION_SUCCESS = "last_registration_success"
    private const val KEY_LAST_REGISTRATION_AT_MS = "last_registration_at_ms"

    /**
     * Fifteen minutes: a failed registration is only retried once this much time has passed since
     * it was recorded.
     */
    private const val REGISTRATION_RETRY_COOLDOWN_MS = 15 * 60_000L

    private val stateLock = Any()

    /**
     * Not persisted, so it starts false in each new process until mirrorServiceRunning or a system
     * check sets it.
     */
    @Volatile
    private var serviceRunningMirrored = false

    fun setTrackingIntent(context: Context, intent: TrackingIntent) {
        synchronized(stateLock) {
            writeString(context, KEY_TRACKING_INTENT, intent.name)
            // Turning tracking off also drops any pending or consumed recovery, so a later
            // re-enable does not act on a stale request.
            if (intent == TrackingIntent.DISABLED) {
                clearRecoveryMarkers(context)
            }
        }
    }

    fun isTrackingIntentEnabled(context: Context): Boolean =
        synchronized(stateLock) {
            readTrackingIntent(context) == TrackingIntent.ENABLED
        }

    fun requestExecutionRecovery(context: Context) {
        synchronized(stateLock) {
            // Requests are ignored while tracking is disabled; resetting consumed to false re-arms
            // a recovery that was already used.
            if (readTrackingIntent(context) != TrackingIntent.ENABLED) {
                return
            }
            writeBoolean(context, KEY_RECOVERY_REQUESTED, true)
            writeBoolean(context, KEY_RECOVERY_CONSUMED, false)
        }
    }

    fun canConsumeExecutionRecovery(context: Context): Boolean =
        synchronized(stateLock) {
            readTrackingIntent(context) == TrackingIntent.ENABLED &&
                readBoolean(context, KEY_RECOVERY_REQUESTED, false) &&
                !readBoolean(context, KEY_RECOVERY_CONSUMED, false) &&
                !serviceRunningMirrored
        }

    fun markExecutionRecoveryConsumed(context: Context) {
        synchronized(stateLock) {
            writeBoolean(context, KEY_RECOVERY_CONSUMED, true)
            writeBoolean(context, KEY_RECOVERY_REQUESTED, false)
        }
    }

    fun clearRecoveryMarkers(context: Context) {
        synchronized(stateLock) {
            writeBoolean(context, KEY_RECOVERY_REQUESTED, false)
            writeBoolean(context, KEY_RECOVERY_CONSUMED, false)
        }
    }

    /**
     * The system list decides the answer and the mirrored flag is only brought in line with it;
     * for example, mirrored false with the service listed returns true and sets the flag.
     */
    fun isStepServiceAlive(context: Context): Boolean = synchronized(stateLock) {
        when {
            serviceRunningMirrored && isServiceAliveInSystem(context) -> true
            isServiceAliveInSystem(context) -> {
                serviceRunningMirrored = true
                true
            }

            else -> {
                serviceRunningMirrored = false
                false
            }
        }
    }

    /**
     * One-way correction: it only clears the flag when the system no longer lists the service, and
     * never sets it.
     */
    fun reconcileMirroredServiceState(context: Context) {
        synchronized(stateLock) {
            if (serviceRunningMirrored && !isServiceAliveInSystem(context)) {
                serviceRunningMirrored = false
            }
        }
    }

    fun mirrorServiceRunning(running: Boolean) {
        synchronized(stateLock) {
            serviceRunningMirrored = running
        }
    }

    fun onRegistrationResult(context: Context, success: Boolean) {
        synchronized(stateLock) {
            writeLong(context, KEY_LAST_REGISTRATION_AT_MS, System.currentTimeMillis())
            writeBoolean(context, KEY_LAST_REGISTRATION_SUCCESS, success)
        }
    }

    fun shouldRetryRegistration(context: Context): Boolean =
        synchronized(stateLock) {
            // A missing success key defaults to true here, so no retry is asked for before any
            // result is recorded.
            if (readBoolean(context, KEY_LAST_REGISTRATION_SUCCESS, true)) {
                return false
            }
            val lastAt = readLong(context, KEY_LAST_REGISTRATION_AT_MS, 0L)
            // A failure with no valid timestamp is retried at once; otherwise a failure 10 minutes
            // ago gives false and one 16 minutes ago gives true.
            if (lastAt <= 0L) {
                return true
            }
            System.currentTimeMillis() - lastAt >= REGISTRATION_RETRY_COOLDOWN_MS
        }

    fun isActivityRecognitionRegistered(context: Context): Boolean =
        synchronized(stateLock) {
            // Here a missing success key defaults to false, the opposite of
            // shouldRetryRegistration, so nothing counts as registered before a stored success.
            readLong(context, KEY_LAST_REGISTRATION_AT_MS, 0L) > 0L &&
                readBoolean(context, KEY_LAST_REGISTRATION_SUCCESS, false)
        }

    fun isServiceRunningMirrored(): Boolean =
        synchronized(stateLock) { serviceRunningMirrored }

    private fun isServiceAliveInSystem(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val serviceName = StepTrackingService::class.java.name
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == serviceName }
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun readBoolean(context: Context, key: String, default: Boolean = false): Boolean =
        prefs(context).getBoolean(key, default)

    private fun readLong(context: Context, key: String, default: Long = 0L): Long =
        prefs(context).getLong(key, default)

    private fun readTrackingIntent(context: Context): TrackingIntent {
        val name = readString(context, KEY_TRACKING_INTENT, TrackingIntent.DISABLED.name)
        // An unknown or missing stored name falls back to DISABLED instead of throwing.
        return runCatching { TrackingIntent.valueOf(name) }.getOrDefault(TrackingIntent.DISABLED)
    }

    private fun readString(context: Context, key: String, default: String): String =
        prefs(context).getString(key, default) ?: default

    private fun writeBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    private fun writeString(context: Context, key: String, value: String) {
        prefs(context).edit().putString(key, value).apply()
    }

    private fun writeLong(context: Context, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }
}
