package permissions2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.coroutines.DispatchLambda
import app.hydration2.ScreenActionHandler
import app.profile.findTypeInfo
import permissions.PermissionEvaluation

class PermissionResultHandler(private val context: Context) {
    private val pending = ArrayDeque<String>()
    private val granted = mutableListOf<String>()
    private val denied = mutableListOf<String>()
    var currentPermission: String? = null
    var listener: ScreenActionHandler? = null
    val state = mutableStateOf<PermissionPrompt?>(null)
    var onComplete: DispatchLambda? = null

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
}
