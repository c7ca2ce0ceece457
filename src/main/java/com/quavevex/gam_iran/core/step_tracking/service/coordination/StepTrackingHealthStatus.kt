/*
 * Result of a health assessment: whether it is healthy, plus short issue codes saying why not.
 */
package com.quavevex.gam_iran.core.step_tracking.service.coordination

data class StepTrackingHealthStatus(
    val healthy: Boolean,
    val issues: List<String>,
)
