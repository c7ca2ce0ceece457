package permissions2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import app.profile.findTypeInfo
import permissions.PermissionEvaluation

class PermissionResultHandler(private val context: Context) {
    private val pending = ArrayDeque<String>()
    private val granted = mutableListOf<String>()
    private val denied = mutableListOf<String>()
    var currentPermission: String? = null
    var listener: ((String) -> Unit)? = null
    val state = mutableStateOf<PermissionPrompt?>(null)
    var onComplete: ((PermissionEvaluation) -> Unit)? = null

    fun onPermissionResult(permission: String, isGranted: Boolean) {
        if (isGranted) granted.add(permission) else denied.add(permission)
        // Assumes the result belongs to the head of the queue; an empty queue makes removeFirst
        // throw.
        pending.removeFirst()
        if (pending.isEmpty()) {
            // Granted entries come before denied ones, not in request order.
            val pairs = granted + denied
            onComplete?.invoke(
                PermissionEvaluation(pairs, granted.toList(), denied.toList())
            )
            // Cleared so completion is delivered at most once per run.
            onComplete = null
        } else {
            val nextPerm = pending.firstOrNull() ?: return
            state.value = findTypeInfo(context, nextPerm)
        }
    }

    /**
     * Queues [permissions]: those already granted count as granted at once; the first missing one
     * shows its prompt. [onComplete] gets the evaluation when the queue is empty.
     */
    fun request(permissions: List<String>, onComplete: (PermissionEvaluation) -> Unit) {
        pending.clear()
        granted.clear()
        denied.clear()
        this.onComplete = onComplete
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission)
            } else {
                pending.add(permission)
            }
        }
        if (pending.isEmpty()) {
            this.onComplete = null
            onComplete(PermissionEvaluation(granted.toList(), granted.toList(), emptyList()))
        } else {
            state.value = findTypeInfo(context, pending.first())
        }
    }

    /** The camera alone; [callback] gets true only when it was granted. */
    fun requestCamera(callback: (Boolean) -> Unit) {
        request(listOf(Manifest.permission.CAMERA)) { result -> callback(result.denied.isEmpty()) }
    }

    /** The prompt was accepted: it hides and the system asks for the permission at the head of the queue. */
    fun confirm() {
        state.value = null
        val permission = pending.firstOrNull() ?: return
        currentPermission = permission
        listener?.invoke(permission)
    }

    /** The prompt was refused: its permission counts as denied. */
    fun dismiss() {
        state.value = null
        val permission = pending.firstOrNull() ?: return
        onPermissionResult(permission, false)
    }

    /**
     * The system dialog's result. The pending permission is cleared before
     * dispatch, so a result with no pending request is dropped and a repeated result is not
     * delivered twice.
     */
    fun onPermissionResult(isGranted: Boolean) {
        val permission = currentPermission
        if (permission != null) {
            currentPermission = null
            onPermissionResult(permission, isGranted)
        }
    }
}
