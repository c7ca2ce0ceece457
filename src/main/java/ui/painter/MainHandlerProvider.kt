package ui.painter

import android.os.Handler
import android.os.Looper

/** Creates a [Handler] on the main looper. */
object MainHandlerProvider : () -> Any {
    /**
     * This handler is bound to the main looper, so posted drawable runnables run on that thread.
     */
    override fun invoke(): Any = Handler(Looper.getMainLooper())
}
