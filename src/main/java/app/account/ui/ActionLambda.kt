/*
 * Runs one of four bodies picked by kind, each casting the four slots to its own types: a date
 * callback fed from three string holders, a foreground-notification step for a work item, a camera
 * start, restart or stop guarded by a permission request, and a scan for the first matching chat
 * message. ComposeContentRenderer remembers kind 0 as an icon button's click handler. The slot
 * order must match the casts of the chosen kind.
 */
package app.account.ui

import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkSpec
import callbacks.ResultCallback
import camera.CameraActions
import camera.CameraController
import cameramodel.CameraState
import chat.ChatMessage
import java.util.UUID
import permissionflow.PermissionRequester
import permissions.PermissionEvaluation
import prompt.PermissionPrompts
import w0.W0_2
import w0.a0_2
import w0.f0_2

/** Several merged action lambdas; [kind] selects the body that [a] runs. */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : l8.a_2 {
    override fun a(): Any? {
        when (kind) {
            0 -> {
                val onDateChange = first as l8.f_2
                val yearStr: W0_2 = second as a0_2
                val monthStr: W0_2 = third as a0_2
                val dayStr: W0_2 = fourth as a0_2
                // Holder values are read at call time, so a remembered instance still sees the
                // current text. Month goes through g6.b_2.s only when year gave non-null, and day
                // only when month did. d runs only when all three results are non-null.
                val year = g6.b_2.s(yearStr.value as String)
                if (year != null) {
                    val month = g6.b_2.s(monthStr.value as String)
                    if (month != null) {
                        val day = g6.b_2.s(dayStr.value as String)
                        if (day != null) {
                            onDateChange.d(year, month, day)
                        }
                    }
                }
                return X7.p_2.a
            }

            1 -> {
                val id = first as Z2.n_2
                val workId = second as UUID
                val foregroundInfo = third as P2.m_2
                val context = fourth as Context
                val workSpecId = workId.toString()
                // If the work spec is null, or A.l_2.a returns true for its b field, the code
                // throws the IllegalStateException below and sends nothing.
                val db: WorkSpec? = id.c.h(workSpecId)
                if (db != null && !A.l_2.a(db.b)) {
                    val processor = id.b
                    val lock = processor.k
                    // Under processor.k, removing the entry from g and putting it into f is one
                    // step for anything else holding the same lock. When g has no entry, nothing
                    // is moved or started.
                    synchronized(lock) {
                        P2.v_2.c()
                        val fKey = processor.g.remove(workSpecId) as Q2.H_2?
                        if (fKey != null) {
                            // The object from Z2.j.a is created only once, kept in processor.a,
                            // and acquired only at creation.
                            if (processor.a == null) {
                                Z2.j.a(processor.b, "ProcessorForegroundLck")
                                    .also { processor.a = it }
                                    .acquire()
                            }
                            processor.f.put(workSpecId, fKey)
                            val intent = X2.a_2.a(processor.b, g6.a_2.j(fKey.a), foregroundInfo)
                            processor.b.startForegroundService(intent)
                        }
                    }
                    // This ACTION_NOTIFY intent to SystemForegroundService is sent whether or not
                    // an entry moved above. It carries the notification id, the service type, the
                    // notification, and the work spec's id and generation.
                    val generationalId = g6.a_2.j(db)
                    val action = X2.a_2.Z
                    val intent = Intent(context, SystemForegroundService::class.java).apply {
                        this.action = "ACTION_NOTIFY"
                        putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                        putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                        putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                        putExtra("KEY_WORKSPEC_ID", generationalId.a)
                        putExtra("KEY_GENERATION", generationalId.b)
                    }
                    context.startService(intent)
                    return null
                } else {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
            }

            2 -> {
                val context = first as Context
                val cameraController = second as CameraController
                val lifecycleOwner = third as androidx.lifecycle.w_2
                val permissionRequester = fourth as PermissionRequester
                if (g.a_2.j(context, "android.permission.CAMERA") == 0) {
                    // Dispatch uses the status ordinal, so reordering the CameraState status
                    // constants changes which of start, restart or stop runs. Ordinals above 3
                    // throw.
                    when ((cameraController.uiState.value as CameraState).status.ordinal) {
                        0 -> cameraController.start(lifecycleOwner)
                        1, 2 -> cameraController.restart()
                        3 -> cameraController.stop()
                        else -> throw E3.b_2(0)
                    }
                } else {
                    val bindAction = CameraActions(cameraController, lifecycleOwner, 1)
                    val requesterContext = permissionRequester.context
                    val permissionList = i6.c_2.l("android.permission.CAMERA") as Collection<String>
                    val callback = ResultCallback(7, bindAction)
                    val requested: List<String> = Y7.l_2.g0(Y7.l_2.j0(permissionList))
                    // Permissions of the request that are not granted yet
                    val missing = ArrayList<String>()
                    for (permission in requested) {
                        if (g.a_2.j(requesterContext, permission) == 0) {
                            continue
                        }
                        missing.add(permission)
                    }
                    // When nothing is missing, the callback fires at once and lists every
                    // requested permission as granted. The requester's fields are left untouched.
                    if (missing.isEmpty()) {
                        callback.invoke(PermissionEvaluation(requested, requested, Y7.u_2.a))
                    } else {
                        // Otherwise a fresh round starts: pending holds only the missing
                        // permissions, granted and denied are emptied, and onResult is set before
                        // the first prompt is published.
                        permissionRequester.pending = Y7.j(missing)
                        permissionRequester.granted = ArrayList<String>()
                        permissionRequester.denied = ArrayList<String>()
                        permissionRequester.onResult = callback
                        val next = permissionRequester.pending.e() as String?
                        if (next != null) {
                            val request = PermissionPrompts.forPermission(requesterContext, next)
                            permissionRequester.currentRequest.value = request
                        }
                    }
                }
                return X7.p_2.a
            }

            else -> {
                val chatMessageListState = first as List<*>
                val scrollToMessage = second as l8.a_2
                val firstScrolledIndex = third as f0_2
                val foundIndex = fourth as f0_2
                // Finds the first element whose isMatch is true. For [false, false, true],
                // newIndex ends at 2, and an exhausted iterator gives -1. Every element up to the
                // match must be a ChatMessage or the cast throws.
                val iterator = chatMessageListState.iterator()
                var newIndex = 0
                while (true) {
                    if (!iterator.hasNext()) {
                        newIndex = -1
                        break
                    }
                    if ((iterator.next() as ChatMessage).isMatch) {
                        break
                    }
                    newIndex++
                }
                // On a match, firstScrolledIndex gets newIndex and foundIndex goes up by one, for
                // example from 4 to 5. With no match, only scrollToMessage runs and neither
                // counter changes.
                if (newIndex >= 0) {
                    firstScrolledIndex.i(newIndex)
                    foundIndex.i(foundIndex.h() + 1)
                } else {
                    scrollToMessage.a()
                }
                return X7.p_2.a
            }
        }
    }
}
