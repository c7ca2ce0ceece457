package com.quavevex.gam_iran.core.sleep

import java.time.Instant

/**
 * Parameters for a manual edit of an existing sleep session.
 *
 * @property sessionId Identifies which session to update.
 * @property newStartTime Updated sleep-start instant (≤ [newEndTime]).
 * @property newEndTime Updated wake instant.
 */
data class SleepManualEdit(
    val sessionId: String,
    val newStartTime: Instant,
    val newEndTime: Instant,
) {
    init {
        // Equal start and end pass, so a zero-length edit is accepted.
        require(!newEndTime.isBefore(newStartTime)) {
            "newEndTime must be >= newStartTime"
        }
    }
}

/**
 * Rebuilds this session with [edit]'s sleep-start and wake times, marked as manual.
 *
 * @throws IllegalArgumentException If [SleepSession.id] does not match [edit.sessionId].
 */
fun SleepSession.applyManualEdit(edit: SleepManualEdit): SleepSession {
    // The rebuilt session keeps the original id and is flagged manual.
    require(id == edit.sessionId) { "sessionId mismatch" }
    return SleepCalculator.buildSession(
        id = id,
        startTime = edit.newStartTime,
        endTime = edit.newEndTime,
        isManualEdited = true,
    )
}
