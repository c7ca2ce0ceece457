/*
 * Lets at most one call through per 60 seconds of wall-clock time, counted from the last allowed
 * call; the first call passes.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

internal object RecoveryDebounce {

    private const val INTERVAL_MS = 60_000L

    @Volatile
    private var lastCheckAtMs = 0L

    fun allow(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastCheckAtMs < INTERVAL_MS) {
            return false
        }
        lastCheckAtMs = now
        return true
    }
}
