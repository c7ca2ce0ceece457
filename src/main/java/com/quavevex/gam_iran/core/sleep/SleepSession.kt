/*
 * One sleep period: start and end instants, minutes asleep, and a manual-edit flag.
 */
package com.quavevex.gam_iran.core.sleep

import java.time.Instant

data class SleepSession(
    val id: String,
    val startTime: Instant,
    val endTime: Instant,
    val durationMinutes: Long,
    val isManualEdited: Boolean = false,
)
