package app.stats.ui

import android.util.Log
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Takes what a screen cannot handle itself (EventDetailScreen: a navigation it has no
 * route for) and writes it to the system log.
 */
class ScreenErrorReporter {
    fun report(what: Any?) {
        Log.w("ScreenErrorReporter", "unhandled: $what")
    }
}

val LocalErrorReporter = staticCompositionLocalOf { ScreenErrorReporter() }
