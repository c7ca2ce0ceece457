package com.quavevex.gam_iran.core.hydration

/** Decides whether a step-based hydration reminder should be shown. Pure JVM, unit-testable. */
object HydrationActivityReminderPolicy {
    const val MIN_GAP_MS = 30 * 60 * 1000L

    fun shouldNotify(
        currentSteps: Int,
        baselineSteps: Int,
        stepInterval: Int,
        lastShownAtMs: Long,
        nowMs: Long,
    ): Boolean {
        if (stepInterval <= 0) return false
        val delta = currentSteps - baselineSteps
        if (delta < stepInterval) return false
        // A zero lastShownAtMs means never shown, so the 30-minute gap applies only after a first
        // reminder.
        if (lastShownAtMs > 0L && nowMs - lastShownAtMs < MIN_GAP_MS) return false
        return true
    }
}
