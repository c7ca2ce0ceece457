/*
 * Holds the mutable state of one screen visit: its name and sequence number, nullable elapsed-time
 * stamps, counters, a finished flag and a status string.
 */
package app.dispatch

import android.os.SystemClock

internal class ScreenRecord(val screen: String, val sequence: Int) {
    /**
     * Set at construction from elapsedRealtime(), which counts milliseconds since boot and does
     * not change with the wall clock.
     */
    var startedAt: Long? = SystemClock.elapsedRealtime()
    var firstVisibleAt: Long? = null
    var visibleSince: Long? = null
    var hiddenSince: Long? = null
    var pausedAt: Long? = null
    var resumedAt: Long? = null
    var stoppedAt: Long? = null
    var destroyedAt: Long? = null
    var errorCount: Int = 0
    var tapCount: Int = 0
    var actionCount: Int = 0
    var interactionCount: Int = 0
    var finished: Boolean = false
    var status: String = "unknown"
    var localLoadCount: Int = 0
}
