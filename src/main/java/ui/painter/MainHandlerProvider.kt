package ui.painter

import android.os.Handler
import android.os.Looper
import l8.a_2

/** Creates a [Handler] on the main looper. */
object MainHandlerProvider : a_2 {
    /**
     * This handler is bound to the main looper, so posted drawable runnables run on that thread.
     */
    override fun a(): Any = Handler(Looper.getMainLooper())
}
