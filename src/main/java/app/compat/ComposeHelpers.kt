/*
 * Connects Compose, futures and the input method framework through a set of independent helpers.
 * createWithListeners builds an ExportableState with three sync listeners registered, and
 * rememberComposeHost keeps that state across recreation by saving it to a Bundle and rebuilding
 * it the same way, then registers the caller's plugins on it. observeState keeps a remembered
 * ToggleAction in step with its composition-local parent. The remaining extensions suspend on a
 * PendingFuture, check point containment and fill EditorInfo or ExtractedText for input methods.
 */
package app.compat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.LocalContext
import app.profile.ProfileInputCompat
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import concurrent.DirectExecutor
import concurrent.FutureCallbackListener
import concurrent.FutureUtils
import editing.EditorValue
import export.ExportPlugin
import export.ExportableState
import futures.PendingFuture
import geometry.BoundsRect
import handwriting.StylusHandwritingApi
import java.time.LocalDate
import java.util.Locale
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine
import locals.ToggleActionLocal
import sync.ActivitySyncContinuation
import sync.SettingsSyncHandler
import sync.StepSummaryDao
import text.TextRangeUtils
import toggle.ProfileListState
import toggle.ToggleAction
import vector.VectorIcon

/**
 * File-level compatibility helpers for composables, inputs, and Android APIs.
 */
object ComposeHelpers {
    /**
     * Registers StepSummaryDao, ActivitySyncContinuation and SettingsSyncHandler in that order;
     * both the first-creation and the restore path of rememberComposeHost come through here, so a
     * restored state gets the same listeners.
     */
    fun createWithListeners(context: Context): ExportableState =
        ExportableState(context).apply {
            registry.register(StepSummaryDao(registry))
            registry.register(ActivitySyncContinuation())
            registry.register(SettingsSyncHandler())
        }

    /**
     * Children see a ToggleAction, remembered per value and state pair, as the composition local,
     * so a new value or state yields a fresh action.
     */
    @Composable
    fun observeState(
        value: Any?,
        changeCount: Int,
        state: ProfileListState,
        content: @Composable () -> Unit
    ) {
        val toggleAction =
            remember(value, state) {
                ToggleAction(value, state)
            }

        // Written on every recomposition, outside remember, so the reused action always carries
        // the latest change count.
        toggleAction.indexState.intValue = changeCount

        val parent = ToggleActionLocal.compositionLocal.current
        // Move existing pins over to the new parent without recording snapshot reads
        Snapshot.withoutReadObservation {
            // Only a different parent object triggers the move; if the action currently holds
            // pins, the old handle is released and the new parent pinned, so exactly one upstream
            // pin stays held.
            if (parent !== toggleAction.parentState.value) {
                toggleAction.parentState.value = parent
                if (toggleAction.pinCountState.intValue > 0) {
                    toggleAction.handleState.value?.release()
                    parent?.pin()
                    toggleAction.handleState.value = parent
                }
            }
        }

        // Keyed on the action, so replacing it disposes the old effect and releases the old
        // action.
        DisposableEffect(toggleAction) {
            onDispose {
                toggleAction.release()
            }
        }

        CompositionLocalProvider(
            ToggleActionLocal.compositionLocal provides toggleAction,
            content = content
        )
    }

    /**
     * A finished future is read directly, with an ExecutionException unwrapped to its cause;
     * otherwise the coroutine suspends until the listener resumes it on the completing thread.
     */
    suspend fun PendingFuture.awaitFuture(): Any? {
        try {
            if (isDone()) {
                return FutureUtils.getDone(this)
            }
        } catch (executionException: ExecutionException) {
            throw executionException.cause!!
        }
        return suspendCancellableCoroutine { continuation ->
            addListener(
                FutureCallbackListener(
                    this,
                    continuation
                ),
                DirectExecutor.INSTANCE
            )

            // Cancelling the coroutine propagates upward by calling cancel(false) on the future.
            continuation.invokeOnCancellation { cancel(false) }
        }
    }

    /**
     * The plugins are the saveable keys, so a changed array discards the saved state and builds a
     * new one.
     */
    @Composable
    fun rememberComposeHost(plugins: Array<ExportPlugin>): ExportableState {
        val context = LocalContext.current
        val exportableState =
            rememberSaveable(
                *plugins,
                saver = Saver<ExportableState, Bundle>(
                    save = { it.saveState() },
                    restore = { createWithListeners(context).apply { restoreState(it) } }
                )
            ) {
                createWithListeners(context)
            }
        // Runs on every composition, not just on creation, so the registry receives the plugins
        // again each time.
        plugins.forEach { plugin ->
            exportableState.registry.register(plugin)
        }
        return exportableState
    }

    /**
     * Inclusive on all four edges, so x equal to right still counts as inside.
     */
    fun BoundsRect.containsPoint(x: Float, y: Float): Boolean =
        x in left..right && y in top..bottom

    /**
     * The extras flag is written on every SDK level, including 35 and up, so readers of that key
     * see the value too.
     */
    fun EditorInfo.setStylusHandwritingEnabled(enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= 35) {
            StylusHandwritingApi.setStylusHandwritingEnabled(this, enabled)
        }
        if (extras == null) {
            extras = Bundle()
        }
        extras.putBoolean(
            "androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED",
            enabled
        )
    }

    fun EditorInfo.setSurroundingText(sequence: CharSequence) {
        val editorInfoApi30Impl = Build.VERSION.SDK_INT
        if (editorInfoApi30Impl >= 30) {
            ProfileInputCompat.setInitialSurroundingText(this, sequence)
        } else if (editorInfoApi30Impl >= 30) {
            ProfileInputCompat.setInitialSurroundingText(this, sequence)
        } else {
            val start = this.initialSelStart
            val end = this.initialSelEnd
            // Normalises a reversed selection so start is never after end; a selection outside the
            // text clears the surrounding text.
            val selectionStart = if (start > end) end else start
            val selectionEnd = if (start > end) start else end
            val length = sequence.length
            if (selectionStart < 0 || selectionEnd > length) {
                putSurroundingText(null, 0, 0)
                return
            }
            val inputType = this.inputType and 4095
            // Password-like input types never expose their surrounding text
            if (inputType != 129 && inputType != 225 && inputType != 18) {
                val availableLength = length
                if (availableLength <= 2048) {
                    putSurroundingText(sequence, selectionStart, selectionEnd)
                    return
                }
                // Keep at most 2048 chars around the selection, dropping a long selection itself
                val selectionLength = selectionEnd - selectionStart
                // With 5000 chars and selection 3000..3100, the selection is kept (100), remaining
                // is 1948, afterLength = min(2000, 1948 - 1558) = 390, beforeLength = 1558 from
                // index 1442, giving 2048 chars with selection 1558..1658.
                val charLengthBeforeSelection =
                    if (selectionLength > 1024) 0 else selectionLength
                val textAfterLength = sequence.length - selectionEnd
                val remainingLength = 2048 - charLengthBeforeSelection
                var afterLength =
                    minOf(
                        textAfterLength,
                        remainingLength - minOf(selectionStart, (remainingLength * 0.8).toInt())
                    )
                var beforeLength = minOf(selectionStart, remainingLength - afterLength)
                var beforeStart = selectionStart - beforeLength
                // Shrinking past a split surrogate pair keeps the excerpt from starting or ending
                // on half a character.
                if (Character.isLowSurrogate(sequence[beforeStart])) {
                    beforeStart++
                    beforeLength--
                }
                if (Character.isHighSurrogate(sequence[selectionEnd + afterLength - 1])) {
                    afterLength--
                }
                val newSelectionEnd = beforeLength + charLengthBeforeSelection
                val totalLength = newSelectionEnd + afterLength
                val modifiedSequence =
                    if (charLengthBeforeSelection == selectionLength) {
                        sequence.subSequence(beforeStart, totalLength + beforeStart)
                    } else {
                        TextUtils.concat(
                            sequence.subSequence(beforeStart, beforeStart + beforeLength),
                            sequence.subSequence(selectionEnd, afterLength + selectionEnd)
                        )
                    }
                putSurroundingText(modifiedSequence, beforeLength, newSelectionEnd)
            } else {
                putSurroundingText(null, 0, 0)
            }
        }
    }

    /**
     * Reports the whole text as one snapshot: offset 0 and partialStartOffset -1 signal a full
     * replacement, and min/max order the selection even if it runs backwards.
     */
    fun EditorValue.toExtractedText(): ExtractedText {
        val extractedText = ExtractedText()
        extractedText.text = this.content.text
        extractedText.startOffset = 0
        extractedText.partialEndOffset = this.content.text.length
        extractedText.partialStartOffset = -1
        extractedText.selectionStart = TextRangeUtils.min(this.selection)
        extractedText.selectionEnd = TextRangeUtils.max(this.selection)
        // Single-line flag when the text has no line break
        extractedText.flags = if (!this.content.text.contains('\n')) 1 else 0
        return extractedText
    }

    /**
     * Process-wide mutable holder, null until some caller assigns it.
     */
    var sharedInstance: VectorIcon? = null
}
