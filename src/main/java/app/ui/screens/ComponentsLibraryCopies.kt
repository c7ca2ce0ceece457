package app.ui.screens

import app.diagnostics.TraceException
import app.transport.ITransport
import com.huawei.hms.core.aidl.i_2

// Library code moved out of ComponentsKt.kt (HMS's aidl transport factory and the coroutines
// debug trace helper), written against library internals the tree lacks; nothing calls it.

// ===== Transport factory =====================================================

fun createTransport(encodingId: Int): ITransport {
    // Only encodingId 2 selects i_2; every other value, including unknown ones, gets ITransport.
    return if (encodingId == 2) i_2(8) else ITransport(8)
}

// ===== Suppression-based exception utilities ================================

/**
 * Attaches the trace produced by [trace] to [throwable] as a suppressed exception, unless one is already attached.
 * A failure while producing the trace is attached instead.
 *
 * @return true if a non-empty trace was produced.
 */
fun analyzeErrors(throwable: Throwable, trace: () -> List<Any?>): Boolean {
    // A trace is attached at most once per throwable. If any suppressed exception is already a
    // TraceException, trace is not even invoked and the result is false.
    if (throwable.suppressedExceptions.any { it is TraceException }) {
        return false
    }
    var attached = false
    // Catching Throwable means a failing trace never escapes. Its exception is attached in place
    // of the frames, but attached stays false, so true means only that a non-empty frame list was
    // attached.
    val exception = try {
        val frames = trace()
        attached = frames.isNotEmpty()
        // An empty frame list attaches nothing and returns false, leaving the throwable unchanged.
        if (frames.isNotEmpty()) TraceException(frames) else null
    } catch (e: Throwable) {
        e
    }
    if (exception != null) {
        throwable.addSuppressed(exception)
    }
    return attached
}
