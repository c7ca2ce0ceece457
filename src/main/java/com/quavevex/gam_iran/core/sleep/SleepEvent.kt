package com.quavevex.gam_iran.core.sleep

import java.time.Instant

/** One sleep engine input at a specific instant. */
data class SleepEvent(
    val type: SleepEventType,
    val timestamp: Instant,
)
