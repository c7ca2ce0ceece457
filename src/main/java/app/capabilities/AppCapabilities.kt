/*
 * Tracks whether Activity Recognition may be used, and opens system settings screens. It keeps one
 * nullable flag in memory and a copy in private shared preferences. ensureInitialized fills the
 * flag once from the saved value and the state machine's registration check, and the query methods
 * call it first. The mark methods overwrite both the flag and the saved value after a registration
 * succeeds or fails for good. Registration failures are counted in the same preferences and reset
 * on success, and isUnavailableError combines that count with the error chain to decide when to
 * give up.
 */
package app.capabilities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.quavevex.gam_iran.core.activity_recognition.domain.ActivityRecognitionBackend
import com.quavevex.gam_iran.core.activity_recognition.provider.ActivityRecognitionProviders
import com.quavevex.gam_iran.core.step_tracking.engine.ActiveMovementHolder
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingStateMachine
import startup.ErrorLogger
import java.util.Locale

object AppCapabilities {
  /**
   * Guards the flag together with its saved copy and the failure counter, so each of them is
   * changed in one locked step.
   */
  internal val lock = Any()

  /**
   * Null until ensureInitialized runs; volatile so the unlocked fast-path reads see writes made
   * under lock.
   */
  @Volatile
  internal var activityRecognitionSupported: Boolean? = null

  /**
   * Answers optimistically: an in-memory true wins, a saved false loses, and otherwise the
   * providers decide. Example: a saved true whose registration is gone leaves the flag false, so
   * the provider check decides.
   */
  fun canUseActivityRecognition(context: Context): Boolean {
    ensureInitialized(context)

    val appContext = context.applicationContext

    val inMemorySupported = activityRecognitionSupported
    if (inMemorySupported == true) return true

    val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val persistedSupported = if (prefs.contains(KEY_SUPPORTED)) {
      prefs.getBoolean(KEY_SUPPORTED, false)
    } else {
      null
    }

    // Only an explicit saved false refuses; an absent key falls through like a saved true.
    if (persistedSupported == false) return false

    return ActivityRecognitionProviders.anyAvailable(appContext)
  }

  /**
   * Unlike canUseActivityRecognition, this reads only the in-memory flag, so it is true only after
   * a success was recorded, or after both the saved value and the registration check said yes.
   */
  fun isActivityRecognitionAvailable(context: Context): Boolean {
    ensureInitialized(context)
    return activityRecognitionSupported == true
  }

  fun markActivityRecognitionAvailable(context: Context, backend: ActivityRecognitionBackend) {
    val appContext = context.applicationContext

    synchronized(lock) {
      activityRecognitionSupported = true
      saveSupport(appContext, true, backend)

      // Success clears the failure counter, so later failures count from zero again.
      appContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .edit()
        .putInt(KEY_REGISTRATION_FAILURES, 0)
        .commit()
    }

    logDebug("Activity Recognition marked available after successful $backend registration")
  }

  fun markActivityRecognitionUnavailable(context: Context, throwable: Throwable, reason: String) {
    val appContext = context.applicationContext

    synchronized(lock) {
      activityRecognitionSupported = false
      saveSupport(appContext, false, null)
      // Cleared inside the lock in the same step as the flag, as ensureInitialized also does when
      // it lands on false.
      ActiveMovementHolder.resetMovementState()
    }

    val message = "Activity Recognition permanently disabled: $reason"

    // Logged after the lock is released.
    ErrorLogger.log(TAG, message, throwable)
  }

  fun requestIgnoreBatteryOptimizations(context: Context): Boolean {
    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    // If the app is already exempt, no screen is opened. Otherwise true only means the request
    // screen started, not that the exemption was granted.
    if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
      return true
    }

    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
      .setData(Uri.parse("package:${context.packageName}"))

    return tryStartActivity(context, intent)
  }

  fun openAppSettings(context: Context): Boolean {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
      .setData(Uri.fromParts("package", context.packageName, null))

    return tryStartActivity(context, intent)
  }

  fun tryStartActivity(context: Context, intent: Intent): Boolean {
    val appContext = context.applicationContext

    return try {
      // The application context has no task of its own, so the new-task flag is needed; the flag
      // is added to the caller's intent object.
      appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
      true
    } catch (e: ActivityNotFoundException) {
      false
    } catch (throwable: SecurityException) {
      logDebug("Settings launch blocked: component=${intent.component} action=${intent.action}")

      false
    } catch (throwable: Exception) {
      logDebug("Settings launch failed: component=${intent.component} action=${intent.action}")

      false
    }
  }

  fun incrementRegistrationFailures(context: Context): Int {
    val appContext = context.applicationContext

    // Read, increment and write happen under lock, so two concurrent failures yield 1 and 2 rather
    // than both writing 1. commit stores the count synchronously before it is returned.
    return synchronized(lock) {
      val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      val count = prefs.getInt(KEY_REGISTRATION_FAILURES, 0) + 1

      prefs
        .edit()
        .putInt(KEY_REGISTRATION_FAILURES, count)
        .commit()

      count
    }
  }

  /**
   * Returns true when [error] or one of its causes signals that Activity
   * Recognition is not available, or when [failureCount] reached 3.
   */
  fun isUnavailableError(failureCount: Int, error: Throwable): Boolean {
    // Walks the cause chain from the outermost exception. The first matching link returns true, so
    // the failure count only matters when no link matches.
    var current: Throwable? = error

    while (current != null) {
      if (current is ApiException) {
        val statusCode = current.statusCode
        // Code 18 is accepted only for this exception type, not as part of the shared list.
        if (isUnavailableStatusCode(statusCode) || statusCode == 18) return true
      }

      val className = current.javaClass.name
      // Compared by class name and read through reflection, so that exception type is handled
      // without a compile-time reference to its class.
      if (className == "com.huawei.hms.common.ApiException") {
        val statusCode = current.invokeStatusCode()
        if (statusCode != null && isUnavailableStatusCode(statusCode)) return true
      }

      // Lowercased with the root locale, so matching does not depend on the device language; a
      // null message becomes empty and matches nothing.
      val message = current.message?.lowercase(Locale.ROOT).orEmpty()

      // && binds tighter than ||, so each two-phrase test needs both phrases, while any one of the
      // four tests is enough.
      if (
        message.contains("activityrecognition.api is not available") ||
        message.contains("activity identification") && message.contains("not available") ||
        message.contains("not available on this device") ||
        message.contains("hms core") && message.contains("missing")
      ) {
        return true
      }

      current = current.cause
    }

    // Example: a generic error with failureCount 2 gives false; with 3 it gives true.
    return failureCount >= 3
  }

  /**
   * Double-checked: the unlocked read skips the work once the flag is set, and the second check
   * under lock stops two threads from both loading it. Only a saved true that the state machine
   * confirms as registered yields true. Anything else yields false and resets movement state.
   */
  fun ensureInitialized(context: Context) {
    runCatching {
      val appContext = context.applicationContext
      if (activityRecognitionSupported != null) return@runCatching

      synchronized(lock) {
        if (activityRecognitionSupported != null) return@synchronized

        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val persistedValue = if (prefs.contains(KEY_SUPPORTED)) {
          prefs.getBoolean(KEY_SUPPORTED, false)
        } else {
          null
        }

        activityRecognitionSupported = when {
          persistedValue != true -> false

          StepTrackingStateMachine.isActivityRecognitionRegistered(appContext) -> true
          else -> false
        }

        if (activityRecognitionSupported != true) {
          ActiveMovementHolder.resetMovementState()
        }
      }
    }.onFailure { throwable ->
      ErrorLogger.log(
        TAG,
        "App capability initialization failed; disabling Activity Recognition",
        throwable
      )

      // Any exception while loading leaves the flag false rather than null, so later calls do not
      // retry. A value another thread already set is kept.
      synchronized(lock) {
        if (activityRecognitionSupported == null) {
          activityRecognitionSupported = false
          ActiveMovementHolder.resetMovementState()
        }
      }
    }
  }

  // Status codes shared by the Google and Huawei checks that count as "not available".
  private fun isUnavailableStatusCode(code: Int): Boolean {
    return code == 1 ||
        code == 2 ||
        code == 3 ||
        code == 9 ||
        code == 10 ||
        code == 16
  }

  // Reads the status code of an exception through its getStatusCode() method, if any.
  private fun Throwable.invokeStatusCode(): Int? {
    // Yields null when no parameterless getStatusCode exists, when the call throws, or when the
    // result is not an Int.
    return runCatching {
      this.javaClass.methods
        .firstOrNull { it.name == "getStatusCode" && it.parameterCount == 0 }
        ?.invoke(this)
        ?.let { it as? Int }
    }.getOrNull()
  }

  private fun logDebug(message: String) {
    Log.d(TAG, message)
  }

  private const val PREFS_NAME = "app_capabilities"
  private const val KEY_SUPPORTED = "activity_recognition_supported"
  private const val KEY_BACKEND = "activity_recognition_backend"
  private const val KEY_REGISTRATION_FAILURES = "activity_recognition_registration_failures"

  private const val TAG = "AppCapabilities"

  @SuppressLint("UseKtx")
  internal fun saveSupport(
    context: Context,
    supported: Boolean,
    backend: ActivityRecognitionBackend?
  ) {
    // commit writes synchronously. A supported save with a null backend keeps any backend stored
    // earlier, while an unsupported save always removes it.
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
      .edit()
      .putBoolean(KEY_SUPPORTED, supported)
      .apply {
        if (backend != null && supported) {
          putString(KEY_BACKEND, backend.name)
        } else if (!supported) {
          remove(KEY_BACKEND)
        }
      }
      .commit()
  }
}
