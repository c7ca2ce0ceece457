/*
 * Forwards a drawable's callbacks to its painter: each invalidation bumps the painter's counter
 * and refreshes its intrinsic size, while scheduling goes through the Handler in mainHandler.
 */
package ui.painter

import O0.e_2
import android.graphics.drawable.Drawable
import android.os.Handler

class PainterCallback(val painter: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        // DrawablePainter reads this counter when drawing, so raising it, say from 4 to 5,
        // triggers a redraw.
        painter.alpha.value = (painter.alpha.value as Number).toInt() + 1

        val intrinsicWidth = painter.drawable.intrinsicWidth
        val intrinsicHeight = painter.drawable.intrinsicHeight
        val intrinsicSize = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
            b6.c_2.m(intrinsicWidth, intrinsicHeight)
        } else {
            // Packed size used when the drawable has no intrinsic size
            9205357640488583168L
        }
        painter.intrinsicSize.value = e_2(intrinsicSize)
    }

    /**
     * `when` goes straight to postAtTime, so it is an uptimeMillis-based time.
     */
    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        (mainHandler.value as Handler).postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        (mainHandler.value as Handler).removeCallbacks(what)
    }
}
