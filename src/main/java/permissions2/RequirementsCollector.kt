/*
 * Builds the list of step-tracking requirements that are still unmet and starts the owner's prompt
 * sequence for them. collect checks, in order, the activity-recognition and notification
 * permissions, auto-start, battery optimization and auto-revoke, so prompts appear in that order.
 * When nothing is missing it reports an empty evaluation at once. Otherwise it loads the owner's
 * queue and result lists and calls showNextPrompt, which drives the rest.
 */
package permissions2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import app.capabilities.AutoStartSettings
import androidx.core.content.ContextCompat
import app.settings.SettingsScreens
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsPromptStore
import permissions.PermissionEvaluation
import java.util.Locale

class RequirementsCollector(
    private val owner: StepTrackingPermissionManager,
    private val onComplete: Function1<PermissionEvaluation, Unit>
) {
    fun collect() {
        // Once the shared flag is set, every later call returns before checking anything; the
        // first call sets it and then also returns if the owner is already running.
        if (SettingsScreens.quirksEnabled) {
            return
        }
        SettingsScreens.quirksEnabled = true
        if (owner.isRunning) return

        val context = owner.context
        val allRequired = mutableListOf<PermissionRequirement>()

        // Runtime permissions
        val activityRecognition = if (Build.VERSION.SDK_INT >= 29) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else null
        // Added only when the API level defines the permission and it is not granted yet; below 29
        // (or 33 for notifications) it is skipped.
        if (activityRecognition != null &&
            ContextCompat.checkSelfPermission(context, activityRecognition) != PackageManager.PERMISSION_GRANTED) {
            allRequired.add(RuntimePermission(activityRecognition))
        }

        val notificationPermission = if (Build.VERSION.SDK_INT >= 33) {
            Manifest.permission.POST_NOTIFICATIONS
        } else null
        if (notificationPermission != null &&
            ContextCompat.checkSelfPermission(context, notificationPermission) != PackageManager.PERMISSION_GRANTED) {
            allRequired.add(RuntimePermission(notificationPermission))
        }

        // Auto-start request
        if (!StepTrackingRequirementsPromptStore.wasAutoStartAcknowledged(context)) {
            // The manufacturer is lowercased with the root locale, so the vendor lookup does not
            // depend on the device language.
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
            if (AutoStartSettings.vendorNames.contains(manufacturer) &&
                AutoStartSettings.hasAutoStartActivity(context)) {
                allRequired.add(AutoStartRequirement)
            }
        }

        // Battery optimization
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Added whenever the app is not exempt from battery optimization, with no prompt-count
        // limit.
        if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
            allRequired.add(BatteryOptimizationRequirement)
        }

        // Auto-revoke (Android 11+)
        val needsAutoRevoke = if (Build.VERSION.SDK_INT >= 30) {
            // A call that throws gives null, which counts as neither whitelisted nor needing a
            // fix.
            val isWhitelisted = try {
                context.packageManager.isAutoRevokeWhitelisted()
            } catch (e: Exception) { null }

            // Only an explicit false on the second read, with fewer than 4 pause-app prompts
            // counted, marks the requirement; true, null or a count of 4 or more skip it.
            if (isWhitelisted == true) null  // whitelisted → skip
            else if (StepTrackingRequirementsPromptStore.pauseAppPromptCount(context) < 4) {
                val second = try {
                    context.packageManager.isAutoRevokeWhitelisted()
                } catch (e: Exception) { null }
                if (second == false) true else null  // explicitly false → needs fix
            } else null  // prompt exhausted
        } else null  // pre-R, skip

        if (needsAutoRevoke == true) {
            allRequired.add(AutoRevokeRequirement)
        }

        val pendingRequirements = allRequired.toList()
        // onComplete gets three empty lists, and the owner's state is left unchanged.
        if (pendingRequirements.isEmpty()) {
            val emptyList = emptyList<String>()
            onComplete.invoke(PermissionEvaluation(emptyList, emptyList, emptyList))
        } else {
            // Resets the owner for a new run before the first prompt; isRunning makes later
            // collect calls return early.
            owner.isRunning = true
            owner.isWaiting = false
            owner.pending = ArrayDeque(pendingRequirements)
            owner.granted = mutableListOf()
            owner.denied = mutableListOf()
            owner.onComplete = onComplete
            owner.showNextPrompt()
        }
    }
}
