/*
 * Packs many one-argument callbacks into one Function1 class. Each instance holds an integer case
 * and one captured object, and invoke switches on the case, casts the captured object and the
 * argument to the types that branch expects, and runs it. Branches return Unit, a Boolean or
 * String, or an edited copy of a HomeContent. A mismatch between case and captured type shows up
 * only as a ClassCastException when invoke runs. Any index without its own branch, such as 1 or a
 * negative number, falls to the final query-call branch.
 */
package app.coroutines

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import app.animation.FloatState
import app.collection.ReadSet
import app.collection.ReadTokenMap
import app.compose.wiring.CachedMap
import app.database.QueryCallable
import app.fonts.FontRequestKey
import app.fonts.FontRequestState
import app.graphics.GraphicsLayerScope
import app.home.HomeViewModel
import app.home2.HomeContent
import app.input.CommitTextCommand
import app.input.DeleteAllCommand
import app.input.DeleteSurroundingCodePointsCommand
import app.input.DeleteSurroundingCommand
import app.input.EditCommand
import app.input.FinishComposingTextCommand
import app.input.SetComposingRegionCommand
import app.input.SetComposingTextCommand
import app.input.SetSelectionCommand
import app.account.ui.SwitchLambda
import app.network.ServiceFactory
import permissions.PermissionEvaluation
import app.runtime.CallbackHolder
import app.runtime.DisposableScope
import app.runtime.JobCoordinator
import app.runtime.WorkerState
import app.semantics.SemanticsKeys
import app.semantics.SemanticsReceiver
import app.semantics.SemanticsSetters
import app.snapshot.StateObject
import app.snapshot.StateObserver
import app.startup.ValidationStatusInvalid
import app.startup.VersionRecheckCoroutine
import app.steps.StepTrackingBootstrap
import app.storage.TreeNodeStore
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.hydration.HydrationSoundPreviewPlayer
import com.quavevex.gam_iran.core.hydration.createDisposeEffect
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.step_tracking.service.StepSensorReading
import com.quavevex.gam_iran.core.step_tracking.service.StepTrackingService
import hydration.HydrationHomeSummary
import java.io.IOException
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/** Single-argument callbacks sharing one class; [caseIndex] selects the body that runs. */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
) : Function1<Any?, Any?> {

    // The extra capture is accepted but not used.
    constructor(caseIndex: Int, captured: Any?, extra: Any?) : this(caseIndex, captured)

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val mutex = captured as Mutex
            val e = p1 as Throwable?
            mutex.unlock(null)
            Unit
        }
        // Case 1, the avatar crop launch, moved to app/common/AvatarPicker.kt.
        2 -> {
            val cache = captured as CachedMap
            // Defers to the parent registry's canBeSaved; with no parent registry every value
            // counts as saveable, so a null parentRegistry yields true.
            cache.parentRegistry?.canBeSaved(p1) ?: true
        }
        3 -> {
            val observer = captured as StateObserver
            synchronized(observer.scopeMaps) {
                // Both !! require an active observation scope; a read reported with none throws
                // NullPointerException.
                val scopeMap = observer.currentMap!!
                val scope = scopeMap.currentScope!!
                val token = scopeMap.currentToken
                var reads = scopeMap.currentScopeReads
                // The reads map is created on the scope's first read and stored both as
                // currentScopeReads and in scopeToValues, so later reads reuse it.
                if (reads == null) {
                    reads = ReadTokenMap()
                    scopeMap.currentScopeReads = reads
                    scopeMap.scopeToValues.set(scope, reads)
                }
                scopeMap.recordRead(p1, token, scope, reads)
            }
            Unit
        }
        // 4 (a league tier's semantics) moved to app/dashboard/CompetitionScreen.kt TierRow.
        // This is true when the date is on or before the captured date, so the same day counts.
        5 -> !(p1 as LocalDate).isAfter(captured as LocalDate)
        6 -> {
            val wiring = captured as StepTrackingBootstrap
            val result = p1 as PermissionEvaluation
            // Starts step tracking as soon as a permission evaluation is delivered.
            wiring.start()
            Unit
        }
        // 7 (the camera permission's completion) and 8 (the system dialog's result) moved to
        // permissions2/PermissionResultHandler.kt: requestCamera and onPermissionResult(Boolean).
        9 -> {
            val coroutine = captured as VersionRecheckCoroutine
            val scope = p1 as LifecycleResumePauseEffectScope
            // The first resume after ready is set only clears the flag and skips the check; later
            // resumes re-check when needed.
            if (coroutine.ready) {
                coroutine.ready = false
            } else {
                // A check launches when the config is invalid or the state is
                // ValidationStatusInvalid, so appConfigValid false launches it even with a fine
                // state.
                val isValidConfig = coroutine.appConfigValid &&
                    coroutine.validationState.value !is ValidationStatusInvalid
                if (!isValidConfig) {
                    coroutine.viewModelScope.launch { coroutine.check() }
                }
            }
            scope.onPauseOrDispose { }
        }
        10 -> {
            val property = captured as FloatState
            val layer = p1 as GraphicsLayerScope
            // Reads the animated value inside the layer block and writes it as alpha; the value
            // must be a Number.
            layer.alpha = (property.value() as Number).toFloat()
            Unit
        }
        11 -> {
            val collection = captured as AbstractCollection<*>
            // A collection that contains itself prints as "(this Collection)" instead of recursing
            // forever; a null element prints "null" through Kotlin's Any?.toString.
            if (p1 === collection) "(this Collection)" else p1.toString()
        }
        12 -> {
            val map = captured as AbstractMap<*, *>
            val entry = p1 as Map.Entry<*, *>
            val k = entry.key
            val v = entry.value
            // Same guard as case 11 for entries: an entry mapping key a to the map itself renders
            // as "a=(this Map)".
            val ks = if (k === map) "(this Map)" else k.toString()
            val vs = if (v === map) "(this Map)" else v.toString()
            "$ks=$vs"
        }
        13 -> {
            val player = captured as HydrationSoundPreviewPlayer
            val scope = p1 as DisposableScope
            createDisposeEffect(player, scope)
        }
        14 -> {
            val service = captured as StepTrackingService
            val reading = p1 as StepSensorReading
            StepTrackingService.submitReading(service, reading)
        }
        15 -> {
            val store = captured as TreeNodeStore
            val e = p1 as IOException
            // An IOException only sets the store's failed flag and returns Unit; it is not
            // rethrown.
            store.failed = true
            Unit
        }
        16 -> {
            val params = captured as Map<*, *>
            val match = p1 as MatchResult
            // Group 1 of the match, trimmed, names the parameter: " count " looks up "count", and
            // with count mapped to 3 the result is "3"; a missing key or stored null gives "null".
            val name = match.groupValues[1].trim()
            val v = params[name]
            when (v) {
                null -> "null"
                is Boolean -> v.toString()
                is Number -> v.toString()
                else -> v.toString()
            }
        }
        17 -> {
            val activity = captured as MainActivity
            val result = p1 as PermissionEvaluation
            activity.stepTrackingBootstrap.start()
            Unit
        }
        18 -> {
            val activity = captured as CropImageActivity
            activity.y()
            Unit
        }
        19 -> {
            val todaySteps = captured as Int?
            val home = p1 as HomeContent
            // A null step count shows "—"; otherwise it goes through
            // PersianNumberFormatter.formatInt, and only walkingSteps changes in the copy.
            val walkingSteps = todaySteps?.let(PersianNumberFormatter::formatInt) ?: "—"
            home.copy(walkingSteps = walkingSteps)
        }
        20 -> {
            val rewards = captured as List<*>
            val home = p1 as HomeContent
            // An empty reward list sets LoadState.Empty and any other list LoadState.Loaded, so
            // the load state always matches the list.
            if (rewards.isEmpty()) {
                home.copy(
                    rewards = emptyList(),
                    rewardsLoadState = app.home2.LoadState.Empty,
                )
            } else {
                home.copy(rewards = rewards, rewardsLoadState = app.home2.LoadState.Loaded)
            }
        }
        21 -> {
            val vm = captured as HomeViewModel
            val home = p1 as HomeContent
            // Today's count and goal come from this same HomeContent, so the rebuilt chart agrees
            // with the counters being copied.
            home.copy(
                walkingWeeklyChart = HomeViewModel.buildWeeklySteps(
                    last7Days = vm.last7Days,
                    todaySteps = home.stepCount,
                    goalSteps = home.stepGoal,
                ),
            )
        }
        22 -> {
            val summary = captured as HydrationHomeSummary
            val home = p1 as HomeContent
            val hydrationGlasses = summary.glasses
            // The goal is floored at 1, so a goalGlasses of 0 becomes 1.
            val hydrationGoal = maxOf(1, summary.goalGlasses)
            // Each weekly fraction is clamped to 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.0.
            val chart = summary.weeklyChart.map { it.fraction.coerceIn(0f, 1f) }
            home.copy(
                hydrationGlasses = hydrationGlasses,
                hydrationGoal = hydrationGoal,
                hydrationChart = chart,
            )
        }
        23 -> {
            val factory = captured as ServiceFactory
            // Ignores p1 and returns a new service from the captured factory.
            factory.create()
        }
        24 -> {
            val source = captured as CallbackHolder
            source.onEvent(p1)
            Unit
        }
        25 -> {
            val wiring = captured as JobCoordinator
            val cause0 = p1 as Throwable?
            val cause = CancellationException("Recomposer effect job completed").also {
                it.initCause(cause0)
            }
            synchronized(wiring.stateLock) {
                val parentHandle = wiring.runnerJob
                // With a runner job, the state passes through ShuttingDown while the runner is
                // cancelled; without one, closeCause is recorded and the state goes straight to
                // ShutDown.
                if (parentHandle != null) {
                    val workerState = wiring.state
                    workerState.value = WorkerState.ShuttingDown
                    parentHandle.cancel(cause)
                    wiring.workContinuation = null
                    parentHandle.invokeOnCompletion(SwitchLambda(20, wiring, cause0))
                } else {
                    wiring.closeCause = cause
                    val workerState = wiring.state
                    workerState.value = WorkerState.ShutDown
                }
            }
            Unit
        }
        26 -> {
            val readSet = captured as ReadSet
            // Tag the read with reader kind 4 before it is recorded.
            if (p1 is StateObject) {
                p1.recordReadIn(4)
            }
            readSet.add(p1)
            Unit
        }
        27 -> {
            val state = captured as FontRequestState
            val key = p1 as FontRequestKey
            val weight = key.weight
            val style = key.style
            val synthesis = key.synthesis
            val loaderKey = key.loaderKey
            // The key's first field is replaced by null, so keys differing only there resolve to
            // the same request; the resolved state's current value is returned.
            val request = FontRequestKey(null, weight, style, synthesis, loaderKey)
            state.resolve(request).value
        }
        28 -> {
            val enclosing = captured as EditCommand
            val command = p1 as EditCommand
            // Identity comparison marks the enclosing command with " > "; the others get three
            // spaces so the names line up.
            val prefix = if (enclosing === command) " > " else "   "
            // Text commands report only length and cursor: committing a five-character text with
            // cursor 1 gives "CommitTextCommand(text.length=5, newCursorPosition=1)".
            val command0 = if (command is CommitTextCommand) {
                "CommitTextCommand(text.length=${command.text.text.length}, " +
                    "newCursorPosition=${command.newCursorPosition})"
            } else if (command is SetComposingTextCommand) {
                "SetComposingTextCommand(text.length=${command.text.text.length}, " +
                    "newCursorPosition=${command.newCursorPosition})"
            } else if (command is SetSelectionCommand) {
                command.toString()
            } else if (command is DeleteSurroundingCommand) {
                command.toString()
            } else if (command is DeleteSurroundingCodePointsCommand) {
                command.toString()
            } else if (command is SetComposingRegionCommand) {
                command.toString()
            } else if (command is FinishComposingTextCommand) {
                "FinishComposingTextCommand()"
            } else if (command is DeleteAllCommand) {
                "DeleteAllCommand()"
            } else {
                // Unlisted command types fall back to their simple class name, or a placeholder
                // when simpleName is null for an anonymous class.
                val name = command::class.simpleName
                "Unknown EditCommand: ${name ?: "{anonymous EditCommand}"}"
            }
            "$prefix$command0"
        }
        else -> {
            // Every index without its own branch calls the captured QueryCallable and returns its
            // result, ignoring p1.
            val callable = captured as QueryCallable
            callable.call()
        }
    }
}
