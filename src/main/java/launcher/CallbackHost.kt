package launcher

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.capabilities.AppCapabilities
import app.capabilities.AutoStartSettings
import app.theme.AppTheme
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsPromptStore
import permissions.PermissionEvaluation
import permissions2.AutoRevokeRequirement
import permissions2.AutoStartRequirement
import permissions2.BatteryOptimizationRequirement
import permissions2.PermissionFlowCallback
import permissions2.PermissionPrompt
import permissions2.RequirementsCollector
import permissions2.RuntimePermission
import permissions2.StepTrackingPermissionManager

/**
 * Runs the step-tracking requirement prompts once ([kind] 0 is the only host there is): collects
 * what is missing (RequirementsCollector), shows the manager's prompts one at a time, asks for a
 * runtime permission through the system dialog or opens the settings screen of the others, and
 * calls [onComplete] with the evaluation at the end. A null [manager] gets one for this context.
 */
@Composable
fun CallbackHost(
    kind: Int,
    manager: StepTrackingPermissionManager?,
    onComplete: (PermissionEvaluation) -> Unit,
) {
    val context = LocalContext.current
    val owner = manager ?: remember(context) { StepTrackingPermissionManager(context) }
    val resultCallback = remember(owner) { PermissionFlowCallback(owner, 1) }
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            resultCallback.invoke(granted)
        }
    owner.listener = { permission -> permissionLauncher.launch(permission) }

    LaunchedEffect(owner) { RequirementsCollector(owner, onComplete).collect() }

    // Back from a settings screen: the requirement that opened it is done with, met or not.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        if (owner.isWaiting) {
            owner.isWaiting = false
            advance(owner)
        }
    }

    val prompt = owner.stateFlow.value ?: return
    RequirementPromptDialog(
        prompt = prompt,
        onConfirm = {
            // The prompt hides while the system dialog or the settings screen is up.
            owner.stateFlow.value = null
            when (val requirement = owner.pending.firstOrNull()) {
                is RuntimePermission -> {
                    owner.pendingPermission = requirement.permission
                    owner.listener?.invoke(requirement.permission)
                }
                AutoStartRequirement -> {
                    StepTrackingRequirementsPromptStore.markAutoStartAcknowledged(context)
                    owner.isWaiting = AutoStartSettings.openAutoStartSettings(context)
                    if (!owner.isWaiting) advance(owner)
                }
                BatteryOptimizationRequirement -> {
                    owner.isWaiting = AppCapabilities.requestIgnoreBatteryOptimizations(context)
                    if (!owner.isWaiting) advance(owner)
                }
                AutoRevokeRequirement -> {
                    StepTrackingRequirementsPromptStore.incrementPauseAppPromptCount(context)
                    owner.isWaiting = AppCapabilities.openAppSettings(context)
                    if (!owner.isWaiting) advance(owner)
                }
                null -> owner.finish()
            }
        },
        onDismiss = {
            when (val requirement = owner.pending.firstOrNull()) {
                // A refused runtime permission counts as denied.
                is RuntimePermission -> owner.onPermissionResult(requirement.permission, false)
                else -> advance(owner)
            }
        },
    )
}

/** Drops the requirement at the head of the queue, then shows the next one or finishes. */
private fun advance(owner: StepTrackingPermissionManager) {
    owner.pending.removeFirstOrNull()
    owner.skipGranted()
    if (!owner.isRunning) return
    if (owner.pending.isEmpty()) owner.finish() else owner.showNextPrompt()
}

@Composable
internal fun RequirementPromptDialog(prompt: PermissionPrompt, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("ادامه", color = AppTheme.colors.accent, fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("بعداً", color = AppTheme.colors.textSecondary)
            }
        },
        icon = {
            Icon(
                painterResource(prompt.iconRes),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified,
            )
        },
        title = { Text(prompt.title) },
        text = { Text(prompt.description) },
        containerColor = AppTheme.colors.surface,
        titleContentColor = AppTheme.colors.textPrimary,
        textContentColor = AppTheme.colors.textSecondary,
    )
}
